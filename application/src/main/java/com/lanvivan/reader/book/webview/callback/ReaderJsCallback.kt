/*
 * Receives calls made from the web view's JavaScript and turns them into Rx streams. A page-shown
 * call becomes a bare Unit signal. A render-ended call is parsed with the supplied Gson into a
 * RenderingResult and emitted to subscribers.
 */
package com.lanvivan.reader.book.webview.callback

import android.webkit.JavascriptInterface
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import com.google.gson.Gson
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class ReaderJsCallback(
    private val logTag: String,
    private val gson: Gson
) : JsCallback {
    /**
     * PublishRelay keeps no past values, so a subscriber sees only events sent after it
     * subscribed; the BUFFER strategy queues events a slow subscriber hasn't requested yet.
     */
    private val onRenderEndedRelay: PublishRelay<RenderingResult> = PublishRelay.create()
    private val onPageShownRelay: PublishRelay<Unit> = PublishRelay.create()

    val onPageShownFlowable: Flowable<Unit>
        get() = onPageShownRelay.toFlowable(BackpressureStrategy.BUFFER)
    val onRenderEndedFlowable: Flowable<RenderingResult>
        get() = onRenderEndedRelay.toFlowable(BackpressureStrategy.BUFFER)

    @JavascriptInterface
    override fun onPageShown(jsonData: String) {
        val priority = Logger.Priority.DEBUG
        // Checking the level first skips building the log message when debug logging is off.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, logTag, "onPageShown()", null)
        }
        onPageShownRelay.accept(Unit)
    }

    @JavascriptInterface
    override fun onRenderEnded(jsonData: String) {
        val result = gson.fromJson(jsonData, RenderingResult::class.java)
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, logTag, "onRenderEnded(): result = $result", null)
        }
        onRenderEndedRelay.accept(result)
    }
}
