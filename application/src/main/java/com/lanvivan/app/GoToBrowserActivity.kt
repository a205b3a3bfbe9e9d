package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lanvivan.app.base.logActivityExtras
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.dialogs.DimLoaderDialog
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.UrlUtils

import kotlin.LazyThreadSafetyMode

class GoToBrowserActivity : SimpleToolbarActivity("GoToBrowserActivity") {

    override fun getContentLayoutRes(): Int = R.layout.activity_gotobrowser

    /** Looked up in onCreate, once the layout is set. */
    lateinit var webView: WebView

    private lateinit var loaderDialog: DimLoaderDialog

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = findViewById(R.id.web_view)

        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        logActivityExtras(tag)
        when {
            // A missing url crashes the screen here. IntentBuilder.hasRequiredFields also rejects
            // a null or empty url.
            url == null -> throw IllegalArgumentException("No url is specified for GoToBrowserActivity intent")
            !title.isNullOrEmpty() -> {
                setTitle(title)

                // loaderDialog is assigned only in this branch. LanvivanWebViewClient reads it,
                // and that client is installed only here, so it is always set before dismiss runs.
                loaderDialog = DimLoaderDialog(this).apply { show() }

                webView.settings.javaScriptEnabled = true
                webView.webViewClient = LanvivanWebViewClient()

                if (UrlUtils.isLanvivanWebUrl(url)) {
                    // Only Lanvivan web URLs get the extra headers. Other hosts are loaded without
                    // them.
                    webView.loadUrl(url, BrowserUtils.LANVIVAN_WEB_HEADERS.toMap())
                } else {
                    webView.loadUrl(url)
                }
            }
            else -> {
                // Without a title the link is opened in an external browser
                BrowserUtils.openBrowser(this, url)
                finish()
            }
        }
    }

    override fun onDestroy() {
        if (::loaderDialog.isInitialized) loaderDialog.dismiss()
        super.onDestroy()
    }

    inner class LanvivanWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            loaderDialog.dismiss()
        }
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var url: String? = null
        private var title: String? = null

        fun setUrl(url: String?) = apply {
            this.url = url
        }

        fun setTitle(title: String?) = apply {
            this.title = title
        }

        /**
         * Only url is required. A null or empty title makes the activity hand the link to an
         * external browser and finish.
         */
        override fun isValid() = url.isNullOrEmpty().not()

        override fun createIntent(): Intent {
            return Intent(context, GoToBrowserActivity::class.java)
                .putExtra("url", url)
                .putExtra("title", title)
        }
    }
}
