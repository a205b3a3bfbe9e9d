/*
 * Shows an external sign-in page in a WebView and hands the resulting authorization code back to
 * the caller. IntentBuilder puts the start URL into the intent, and onCreate loads it with
 * JavaScript enabled. The WebView client catches the redirect to the app's own deep link and reads
 * its code query parameter. The activity then finishes with RESULT_OK and the code, or with
 * RESULT_CANCELED when the code is missing or empty. Up navigation only finishes, which leaves the
 * default result.
 */
package com.lanvivan.app.login

import android.app.Activity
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
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.utils.UrlUtils

class YettelAuthActivity : AppCompatActivity() {

    companion object {
        const val URL_EXTRA = "url_extra"
        /**
         * Key under which the caller finds the code in the result intent.
         */
        const val CODE_EXTRA = "code_extra"
        const val yettel = "Yettel"
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {

        private var url: String? = null
        private var title: String? = null

        fun setUrl(url: String): IntentBuilder {
            this.url = url
            return this
        }

        /**
         * Only a null or empty URL makes the builder invalid; the URL's format is not checked.
         */
        override fun isValid(): Boolean = !url.isNullOrEmpty()

        override fun buildIntent(): Intent {
            return Intent(context, YettelAuthActivity::class.java).apply {
                putExtra(URL_EXTRA, url)
                putExtra(yettel, title)
            }
        }
    }

    /**
     * Views are looked up on first access, which must come after setContentView; NONE skips
     * locking.
     */
    private val toolbarLazy =
        lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.toolbar) as Toolbar }
    private val toolbar: Toolbar by toolbarLazy

    private val webViewLazy =
        lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.web_view) as WebView }
    private val webView: WebView by webViewLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_yettel_auth)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val authUrl: String? = intent.getStringExtra(URL_EXTRA)


        this.title = yettel


        webView.settings.javaScriptEnabled = true
        // The handler runs when the page redirects to the deep link and ends the activity whatever
        // the code.
        webView.webViewClient = YettelAuthWebViewClient { resultCode: String? ->

            if (resultCode != null && resultCode.isNotEmpty()) {
                setResult(Activity.RESULT_OK, Intent().putExtra(CODE_EXTRA, resultCode))
            } else {
                setResult(Activity.RESULT_CANCELED)
            }

            finish()
        }

        // Without a URL, onCreate throws IllegalArgumentException.
        if (authUrl == null) {
            throw IllegalArgumentException("No url is specified for YettelAuthActivity intent")
        }

        webView.loadUrl(authUrl)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    private class YettelAuthWebViewClient(private val redirectHandler: (String?) -> Unit) : WebViewClient() {

        companion object {
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            return if (UrlUtils.isLanvivanDeeplink(url)) {
                val lanvivanRedirectUrl = Uri.parse(url)
                // For a redirect ending in ?code=abc123 the handler gets "abc123"; without that
                // parameter it gets null, and the activity cancels.
                val resultCode = lanvivanRedirectUrl.getQueryParameter("code")
                redirectHandler(resultCode)
                // Returning true keeps the WebView from trying to load the deep link itself; all
                // other URLs take the default handling.
                true
            } else {
                super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

}
