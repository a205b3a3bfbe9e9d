/*
 * Shows a GoodNews item as HTML inside a WebView, driven by a presenter in an MVP setup. The
 * GoodNews in the "good_news" extra, which IntentBuilder puts there, is handed to the presenter
 * during injection. The presenter's ViewState then switches between a progress bar and the
 * WebView, and supplies the HTML and base URL to load. openExternalLink, share and close each end
 * the screen after acting, and a ShowError event shows a network error toast and closes it too.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.base.logActivityExtras
import com.lanvivan.app.presenters.common.GoodNewsActivityPresenter
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.GoodNews
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.LanvivanWebViewClient
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.IntentUtils

import javax.inject.Inject

class GoodNewsActivity : BaseMvpActivity<GoodNewsActivityPresenter, GoodNewsActivityPresenter.ViewState, GoodNewsActivityPresenter.Event>("GoodNewsActivity"), LanvivanWebViewClient.ShareableWebContent {

    override fun getContentLayoutRes(): Int = R.layout.activity_good_news
    @Inject
    override lateinit var presenter: GoodNewsActivityPresenter
    lateinit var progressBar: ProgressBar
    lateinit var webView: WebView

    companion object {}

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.goodNewsActivity().inject(this)
        // The cast is to a non-null type, so a missing or wrongly typed "good_news" extra fails
        // here instead of reaching the presenter.
        val goodNews = intent.getSerializableExtra("good_news") as GoodNews
        presenter.init(goodNews)
    }

    override fun renderState(viewState: GoodNewsActivityPresenter.ViewState) {
        // Depends on progressBar and webView having been assigned in onCreate; if it runs before
        // that, the lateinit fields throw UninitializedPropertyAccessException.
        progressBar.setVisible(viewState.isLoading)
        webView.setVisible(!viewState.isLoading)
        // Every state with non-null html reloads the page, and relative links resolve against
        // viewState.url.
        viewState.html?.run { webView.loadDataWithBaseURL(viewState.url, this, "text/html", "UTF-8", "") }
    }

    override fun showEvent(event: GoodNewsActivityPresenter.Event) {
        // Only ShowError is handled, and any other event is ignored.
        if (event is GoodNewsActivityPresenter.Event.ShowError) {
            ErrorToast.showNetworkError(this, event.throwable)
            finish()
        }
    }

    override fun close() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivityExtras(tag)

        progressBar = findViewById<View>(R.id.progress_bar) as ProgressBar
        webView = findViewById<View>(R.id.web_view) as WebView
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = WebChromeClient()
        // The activity itself is passed as the ShareableWebContent for the client.
        webView.webViewClient = LanvivanWebViewClient(this)
        // A transparent background lets the layout behind the WebView show through.
        webView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen is tracked again each time.
        trackGoodNews(presenter.trackingContext)
    }

    override fun openExternalLink(url: String) {
        IntentUtils.startActivitySafely(this, Intent(Intent.ACTION_VIEW, Uri.parse(url))) {
            val logTag = tag
            // The lambda logs at ERROR only when tag is non-null and ERROR meets
            // Logger.minPriority.
            if (logTag != null) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, logTag, "View action not found for URI: $url", null)
                }
            }
        }
        // Finishes whether or not a viewer for the URI was found.
        finish()
    }

    override fun share(kind: String, value: String) {
        ShareDeepLinkActivity.IntentBuilder(this).withKind(kind).withValue(value).start()
        finish()
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var goodNews: GoodNews? = null

        fun setGoodNews(goodNews: GoodNews?) = apply { this.goodNews = goodNews }

        override fun isValid() = goodNews != null

        /**
         * The key must match the one read in inject.
         */
        override fun createIntent() = Intent(context, GoodNewsActivity::class.java).putExtra("good_news", goodNews)
    }
}
