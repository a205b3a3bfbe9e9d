package com.lanvivan.reader.book.webview.manager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import android.webkit.WebViewClient
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.webview.ReaderWebView
import com.lanvivan.reader.book.webview.html.HtmlContentBuilder.Companion.toHtml
import com.lanvivan.reader.book.webview.model.result.BookmarkResult
import com.lanvivan.reader.book.webview.model.result.MarkersResult
import com.lanvivan.reader.book.webview.model.result.RawMarkersResult
import com.lanvivan.reader.book.webview.model.result.RawSelectionResult
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import com.lanvivan.reader.book.webview.model.result.SelectionResult
import com.lanvivan.reader.book.webview.request.AddBookmark
import com.lanvivan.reader.book.webview.request.FixCfiAndRenderMarkersRequest
import com.lanvivan.reader.book.webview.request.GetViewPortCfi
import com.lanvivan.reader.book.webview.request.JsRequest
import com.lanvivan.reader.book.webview.request.SelectionRequest
import com.lanvivan.reader.book.webview.request.SettingsRequest
import com.lanvivan.reader.book.webview.request.SimpleJsRequest
import com.lanvivan.reader.book.webview.request.TurnPageRequest
import com.lanvivan.reader.book.webview.toJavaRect
import com.lanvivan.reader.book.webview.toJsDouble
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The reader page's web view: the page script's answers to the features' requests (selection,
 * markers, bookmarks, the position in the book) and the view state they read. The script measures
 * in CSS pixels and its rectangles are converted to view pixels here; points go the other way.
 */
class WebViewManager(
    webViewClient: WebViewClient,
    webView: ReaderWebView,
    private val webViewWrapper: View
) : ContentWebViewManager("ReaderWebView", "WebViewManager", webView) {

    init {
        webView.webViewClient = webViewClient
    }

    fun onScrollChangedFlowable(): Flowable<ReaderWebView.ScrollInfo> = webView.onScrollChangedFlowable()

    fun setTouchable(touchable: Boolean) {
        webView.isTouchable = touchable
    }

    fun restrictScrollingToEntireTop(restrict: Boolean) = webView.restrictScrollingToEntireTop(restrict)

    val restrictedTopForScrolling: Int
        get() = webView.restrictedTopForScrolling

    fun canScrollHorizontally(direction: Int): Boolean = webView.canScrollHorizontally(direction)

    /**
     * A point on the view becomes a point in the page's content, where the script's rectangles lie.
     */
    fun toScreenAbsolute(point: Point): Point = Point(point.x + webView.scrollX, point.y + webView.scrollY)

    fun captureSnapshotCanvas(): Single<Bitmap> = Single.fromCallable {
        Bitmap.createBitmap(webViewWrapper.width, webViewWrapper.height, Bitmap.Config.ARGB_8888)
            .also { webViewWrapper.draw(Canvas(it)) }
    }

    fun showNextPage(): Completable = Completable.fromAction {
        webView.executeJavascript(TurnPageRequest(next = true, previous = false))
    }

    fun showPreviousPage(): Completable = Completable.fromAction {
        webView.executeJavascript(TurnPageRequest(next = false, previous = true))
    }

    fun changeSettings(requestParams: SettingsRequest.RequestParams): Single<RenderingResult> =
        readerCallback.onRenderEndedFlowable
            .firstOrError()
            .doOnSubscribe { webView.executeJavascript(SettingsRequest(requestParams)) }
            .subscribeOn(jsRequestScheduler)

    /**
     * Adds blocks at the page's start and end and takes others away as the read part of the book
     * moves; the page lays itself out again and answers as after a load.
     */
    fun changeContent(
        blocksAddToStart: List<Block>,
        blocksRemoveFromStart: List<Block>,
        blocksAddToEnd: List<Block>,
        blocksRemoveFromEnd: List<Block>,
        footnotes: List<Footnote>
    ): Single<RenderingResult> =
        readerCallback.onRenderEndedFlowable
            .firstOrError()
            .doOnSubscribe {
                webView.executeJavascript(
                    ChangeContentRequest(blocksAddToStart, blocksRemoveFromStart, blocksAddToEnd, blocksRemoveFromEnd, footnotes)
                )
            }
            .subscribeOn(jsRequestScheduler)

    fun addBookmark(): Single<BookmarkResult> = request(AddBookmark(), BookmarkResult::class.java)

    /**
     * The CFI and text at the top of the viewport.
     */
    fun getViewPortCfi(): Single<BookmarkResult> = request(GetViewPortCfi(), BookmarkResult::class.java)

    fun renderMarkers(cfis: List<String>): Single<MarkersResult> =
        request(RenderMarkersRequest(cfis), RawMarkersResult::class.java).map { it.toMarkersResult() }

    /**
     * The script finds each marker by its text where its CFI no longer matches the page.
     */
    fun fixCfiAndRenderMarkers(markers: List<Marker>): Single<MarkersResult> =
        request(FixCfiAndRenderMarkersRequest(markers.map { it.cfi }, markers.map { it.content }), RawMarkersResult::class.java)
            .map { it.toMarkersResult() }

    /**
     * Selects the text between two points of the content, at [granularity]; [progress] is the book
     * progress in percent that the selection is made at.
     */
    fun createSelection(
        start: Point,
        end: Point,
        granularity: SelectionRequest.Granularity,
        progress: Int?
    ): Single<SelectionResult> =
        request(
            SelectionRequest(start.x.toJsDouble(), start.y.toJsDouble(), end.x.toJsDouble(), end.y.toJsDouble(), granularity),
            RawSelectionResult::class.java
        ).map { SelectionResult(it.cfi, progress, it.text, it.rects.map { rect -> rect.toJavaRect() }, it.truncated) }

    private fun <T : Any> request(js: JsRequest, type: Class<T>): Single<T> = Single.create<T> { emitter ->
        webView.executeJavascript(js) { json -> emitter.onSuccess(gson.fromJson(json, type)) }
    }.subscribeOn(jsRequestScheduler)

    private fun RawMarkersResult.toMarkersResult() =
        MarkersResult(positions.map { position -> MarkersResult.MarkerPosition(position.rects.map { it.toJavaRect() }) })

    private class ChangeContentRequest(
        addToStart: List<Block>,
        removeFromStart: List<Block>,
        addToEnd: List<Block>,
        removeFromEnd: List<Block>,
        footnotes: List<Footnote>
    ) : SimpleJsRequest("changeContent") {
        init {
            builder.put("toTop", addToStart.map { it.toHtml() })
            builder.put("removeFromTop", removeFromStart.map { it.id })
            builder.put("toBottom", addToEnd.map { it.toHtml() })
            builder.put("removeFromBottom", removeFromEnd.map { it.id })
            builder.put("footnotes", footnotes)
        }
    }

    private class RenderMarkersRequest(cfis: List<String>) : SimpleJsRequest("renderMarkers") {
        init {
            builder.put("cfis", cfis)
        }
    }
}
