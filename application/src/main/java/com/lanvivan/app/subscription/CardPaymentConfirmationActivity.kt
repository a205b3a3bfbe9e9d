/*
 * Runs the bank's confirmation page in a WebView and turns the first navigation back to the app's
 * own server into the activity's result. The server host is taken from the app's base URL. The
 * page address and the public key come from IntentBuilder, and the key is handed back unchanged
 * with the result.
 */
package com.lanvivan.app.subscription

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.Lanvivan

/**
 * The card issuer's 3-D Secure page. When the page returns to the app's server, the address it
 * returns to comes back as the result's data, with the public key of the payment.
 */
class CardPaymentConfirmationActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val serverHost = Uri.parse(Lanvivan.getBaseUrl()).host
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Pages on any other host load in the WebView as usual. The first request to the
                // server's host is not loaded; it ends the screen with RESULT_OK instead.
                if (request.url.host != serverHost) return false
                setResult(Activity.RESULT_OK, Intent().setData(request.url).putExtra(KEY_PUBLIC_KEY, intent.getStringExtra(KEY_PUBLIC_KEY)))
                finish()
                return true
            }
        }
        setContentView(webView)
        // Without a url extra the WebView stays blank. IntentBuilder's isValid requires the url
        // but not the key, so the returned key may be null.
        intent.getStringExtra(KEY_URL)?.let(webView::loadUrl)
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var url: String? = null
        private var publicKey: String? = null

        fun setUrl(url: String?) = apply { this.url = url }

        fun setPublicKey(publicKey: String?) = apply { this.publicKey = publicKey }

        override fun isValid(): Boolean = url != null

        override fun createIntent(): Intent = Intent(context, CardPaymentConfirmationActivity::class.java)
            .putExtra(KEY_URL, url)
            .putExtra(KEY_PUBLIC_KEY, publicKey)
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_PUBLIC_KEY = "public_key"
    }
}
