/*
 * Shows a web page in a WebView, with the toolbar titled by a message. Callers build the launching
 * intent with newIntent, which stores the URL and message under the same extra keys that onCreate
 * reads. JavaScript is enabled, and HTTP authentication requests are answered with fixed
 * credentials only when the requesting host matches the host of the loaded URL. The toolbar's up
 * button closes the activity.
 */
package com.lanvivan.app.login.web_view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lanvivan.app.R

class WebViewActivity : AppCompatActivity() {
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        val url = intent.getStringExtra("WEB_URL") ?: ""
        // The host is read once here, so later auth checks compare against the URL the activity
        // was opened with. It is null when the URL has no host, and then no request gets
        // credentials.
        val urlHost = Uri.parse(url).host
        val message = intent.getStringExtra("MESSAGE") ?: ""
        toolbar = findViewById(R.id.toolbar)
        toolbar.title = message
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val webView: WebView = findViewById(R.id.bookWebView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient =
            object : WebViewClient() {
                override fun onReceivedHttpAuthRequest(
                    view: WebView?,
                    handler: HttpAuthHandler?,
                    host: String?,
                    realm: String?,
                ) {
                    // Hosts match ignoring case, so a request from Example.com is answered when
                    // the URL host is example.com. Any other or missing host gets no credentials
                    // here.
                    if (urlHost != null && host != null && host.equals(urlHost, ignoreCase = true)) {
                        handler?.proceed("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER")
                    }
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }
        webView.loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun newIntent(
            context: Context,
            webUrl: String,
            message: String,
        ): Intent = Intent(context, WebViewActivity::class.java).putExtra("WEB_URL", webUrl)
            .putExtra("MESSAGE", message)
    }
}
