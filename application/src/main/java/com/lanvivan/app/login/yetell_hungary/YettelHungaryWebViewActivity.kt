/*
 * Hosts a web sign-in flow in a WebView that opens the URL passed through getIntent, and reports
 * the outcome to the caller as an activity result. URL loads are intercepted so that subscription
 * redirects go to the injected view model. The view model's NavigateNext effect then sets
 * RESULT_OK with the subscription flag and closes the screen, while its uiState shows or hides the
 * progress bar.
 */
package com.lanvivan.app.login.yetell_hungary

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import javax.inject.Inject

class YettelHungaryWebViewActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar

    @Inject
    lateinit var viewModel: YettelHungaryWebViewViewModel

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        toolbar = findViewById(R.id.toolbar)
        val loaderView = findViewById<View>(R.id.progressBar)

        // This has to run before the observers below read viewModel, because reading the lateinit
        // field before injection throws.
        Lanvivan.Companion.from(this).applicationComponent.yettelHungaryWebViewActivity().inject(this)

        viewModel.uiState.observe(this) { uiState ->
            loaderView.visibility = if (uiState.loading) View.VISIBLE else View.GONE
        }

        viewModel.effect.observe(this) { effect ->
            when (effect) {
                is YettelHungaryWebViewViewModel.Effect.NavigateNext -> {
                    val data = Intent()
                    // The caller gets is_user_exist from effect.isSubscribed, and
                    // is_auth_for_anonymous is always false on this path.
                    data.putExtra("is_user_exist", effect.isSubscribed)
                    data.putExtra("is_auth_for_anonymous", false)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val url = intent.getStringExtra(WEB_URL) ?: ""
        // The host is read once from the start URL and is used only to match HTTP auth challenges
        // below.
        val authHost = Uri.parse(url).host

        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {

            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                // The fixed credentials are given only when the challenge host matches the start
                // URL's host, ignoring case. A challenge from any other host, or any challenge
                // when either host is null, goes to the default handling.
                if (host != null && authHost != null && host.equals(authHost, ignoreCase = true)) {
                    handler?.proceed("<staging-username>", "<staging-password>")
                    return
                }

                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }

            // Every branch returns true, so the WebView never navigates on its own. Error and deny
            // callbacks are dropped, and the current page stays. Subscription URLs that are not
            // the ok callback go to handleRedirect. All other URLs, including the ok callback, are
            // loaded explicitly.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.contains("/partners/yettel_hungary/callbacks/error")) return true
                if (url.contains("/partners/yettel_hungary/callbacks/deny")) return true

                if (!url.contains("/partners/yettel_hungary/callbacks/ok") &&
                    url.contains("/partners/yettel_hungary/subscription")
                ) {
                    viewModel.handleRedirect(url)
                    return true
                }

                view.loadUrl(url)
                return true
            }

        }

        webView.loadUrl(url)
    }

    /**
     * Back closes the screen at once, without going back through web history and without setting a
     * result.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    companion object {

        private const val WEB_URL = "WEB_URL"

        /**
         * WEB_URL is the key that onCreate reads the start URL from.
         */
        @JvmStatic
        fun getIntent(
            context: Context,
            webUrl: String
        ): Intent {
            return Intent(context, YettelHungaryWebViewActivity::class.java)
                .putExtra(WEB_URL, webUrl)
        }
    }
}
