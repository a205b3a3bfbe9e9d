/*
 * Runs a web sign-in page in a WebView and hands the resulting code back to the caller as an
 * activity result. The caller builds the launching intent with TelenorAuthIntentBuilder, which
 * stores the start URL under EXTRA_URL. onCreate reads that URL, enables JavaScript and loads it.
 * RedirectWebViewClient watches each navigation; on an app deep link it passes that link's "code"
 * query parameter to the handler set in onCreate, which sets the result and finishes.
 */
package com.lanvivan.app.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lanvivan.R
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.utils.UrlUtils
import kotlin.LazyThreadSafetyMode

class TelenorAuthActivity : AppCompatActivity() {

    companion object {
        /**
         * The same key is written by the builder and read in onCreate, so the two must stay in
         * step.
         */
        private const val EXTRA_URL = "url_extra"
    }

    private val webView: WebView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.web_view) as WebView
    }

    private val toolbar: Toolbar by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.toolbar) as Toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.browser_layout)

        setSupportActionBar(toolbar)

        // The action bar was just set from the toolbar, so this assertion relies on
        // setSupportActionBar running first.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)

        val url = intent.getStringExtra(EXTRA_URL)

        val webView = webView
        setTitle("Telenor")

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        // Both branches end in finish, so the screen closes on the first deep link whether or not
        // it carried a code. A null or empty code yields RESULT_CANCELED with no data; otherwise
        // the code is returned under "code_extra".
        webView.webViewClient = RedirectWebViewClient {
            if (!it.isNullOrEmpty()) {
                setResult(RESULT_OK, Intent().putExtra("code_extra", it))
            } else {
                setResult(RESULT_CANCELED)
            }
            finish()
        }

        // Throws IllegalArgumentException with this message when the intent lacks the URL, so a
        // bad launch fails at start instead of showing a blank page.
        webView.loadUrl(requireNotNull(url) {
            "No url is specified for TelenorAuthActivity intent"
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private class RedirectWebViewClient(
        private val redirectHandler: (code: String?) -> Unit
    ) : WebViewClient() {

        /**
         * Returning true stops the WebView from loading the deep link itself. Any other URL falls
         * through to the default handling, which lets the WebView load it.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            return if (UrlUtils.isLanvivanDeeplink(url)) {
                val code = Uri.parse(url).getQueryParameter("code")
                redirectHandler(code)
                true
            } else {
                super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    public class TelenorAuthIntentBuilder(context: Context) : BaseIntentBuilder(context) {

        private var url: String? = null
        private var title: String? = null

        public fun setUrl(url: String): TelenorAuthIntentBuilder {
            this.url = url
            return this
        }

        /**
         * An empty URL counts as invalid, the same as null.
         */
        override fun isValid(): Boolean = !url.isNullOrEmpty()

        override fun buildIntent(): Intent {
            return Intent(context, TelenorAuthActivity::class.java).putExtra(EXTRA_URL, url).putExtra("Telenor", title)
        }
    }
}
