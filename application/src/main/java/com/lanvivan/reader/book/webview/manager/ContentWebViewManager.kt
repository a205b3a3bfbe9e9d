/*
 * Owns a ReaderWebView and registers a JavaScript callback on it during construction. It turns
 * loading HTML into a Single that finishes when the page reports that rendering has ended. A Gson
 * with a custom Element adapter is shared with the callback to parse those results. The viewport
 * size from the latest successful render is kept in viewportWidth and viewportHeight. Lifecycle
 * calls are forwarded to the web view.
 */
package com.lanvivan.reader.book.webview.manager

import android.content.res.Configuration
import com.lanvivan.common.rx.SafeOnErrorRxExtensions
import com.lanvivan.reader.book.utils.createScheduler
import com.lanvivan.reader.book.webview.ReaderWebView
import com.lanvivan.reader.book.webview.callback.ReaderJsCallback
import com.lanvivan.reader.book.webview.model.result.Element
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import com.lanvivan.reader.book.webview.model.result.adapter.ElementTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Scheduler
import io.reactivex.Single

abstract class ContentWebViewManager(
    webViewName: String,
    protected val logTag: String,
    protected val webView: ReaderWebView
) {
    protected val gson: Gson = createElementParserGson()
    protected val readerCallback: ReaderJsCallback = ReaderJsCallback(
        logTag = logTag,
        gson = gson
    )
    /**
     * loadHtml subscribes on this scheduler, and its blocking wait holds one of the scheduler's
     * threads until rendering ends.
     */
    protected val jsRequestScheduler: Scheduler = createScheduler()
    /**
     * Both values stay 0 until a render succeeds, and a failed load leaves the earlier values in
     * place.
     */
    var viewportWidth: Int = 0
    var viewportHeight: Int = 0

    init {
        webView.setWebViewName(webViewName)
        webView.addJavascriptCallback(readerCallback)
    }

    fun loadHtml(html: String): Single<RenderingResult> {
        // Orientation is read once per load, so a later rotation is only seen on the next call.
        val isLandscape = webView.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Injects the orientation flag as a script right at the start of <head>
        val htmlWithOrientation = html.replace("<head(\\s[^>]*)?>".toRegex(RegexOption.IGNORE_CASE), """
        <head>
        <script>
          window.LANVIVAN_IS_LANDSCAPE = $isLandscape;
        </script>
        """.trimIndent())
        // doOnSubscribe starts the page load only after the relay is subscribed, so the
        // render-ended event can't be sent before anyone listens and be lost. Any error, including
        // from the blocking wait, becomes RenderingResult.EMPTY.
        return SafeOnErrorRxExtensions.singleFromCallable {
            readerCallback.onRenderEndedFlowable
                .firstOrError()
                .doOnSubscribe { webView.loadHtml(htmlWithOrientation) }
                .doOnSuccess {
                    viewportHeight = it.viewport.height
                    viewportWidth = it.viewport.width
                }
                .blockingGet()
        }
            .subscribeOn(jsRequestScheduler)
            .onErrorReturn { RenderingResult.EMPTY }
    }

    fun onDestroy() {
        webView.destroy()
    }

    fun onPause() {
        webView.onPause()
    }

    fun onResume() {
        webView.onResume()
    }

    companion object {
        /**
         * Registering ElementTypeAdapter makes every Element inside a parsed RenderingResult go
         * through that adapter.
         */
        private fun createElementParserGson(): Gson = GsonBuilder()
            .registerTypeAdapter(Element::class.java, ElementTypeAdapter())
            .create()
    }
}
