/*
 * Picks a scroll or paging helper for each navigation mode. Points gain the scroll offset along
 * the axis that moves, while rectangles lose that offset and are then shifted by the view's screen
 * location.
 */
package com.lanvivan.reader.book.feature.media.behavior

import android.graphics.Point
import android.graphics.Rect
import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.webview.model.JsPoint
import com.lanvivan.reader.book.webview.model.JsRectangle
import com.lanvivan.reader.book.webview.toJavaRect
import com.lanvivan.reader.book.webview.toJsDouble

class MediaContentManagerStateBehaviorImpl : MediaContentManagerStateBehavior {

    /**
     * Paging moves sideways, so only x gains scrollX; with scrollX 1080, a point at x 200 maps to
     * 1280.0 and y is unchanged.
     */
    private fun pagingPoint(readerViewMetrics: ReaderViewMetrics, point: Point): JsPoint =
        JsPoint(
            readerViewMetrics.scrollX.toJsDouble() + point.x.toJsDouble(),
            point.y.toJsDouble(),
        )

    /**
     * Scroll mode moves vertically, so only y gains scrollY; no screen location is applied to
     * points.
     */
    private fun scrollPoint(readerViewMetrics: ReaderViewMetrics, point: Point): JsPoint =
        JsPoint(
            point.x.toJsDouble(),
            readerViewMetrics.scrollY.toJsDouble() + point.y.toJsDouble()
        )
    /**
     * Rect(rect) copies first, because offset mutates in place; with scrollX 1080, screenLocationX
     * 0 and screenLocationY 120, left 1300 becomes 220 and top 50 becomes 170.
     */
    private fun pagingRect(rect: Rect, readerViewMetrics: ReaderViewMetrics): Rect =
        Rect(rect).apply {
            offset(-readerViewMetrics.scrollX + readerViewMetrics.screenLocationX, readerViewMetrics.screenLocationY)
        }

    /**
     * Vertical counterpart of pagingRect: y loses scrollY, and both axes gain the screen location.
     */
    private fun scrollRect(rect: Rect, readerViewMetrics: ReaderViewMetrics): Rect =
        Rect(rect).apply {
            offset(readerViewMetrics.screenLocationX, -readerViewMetrics.scrollY + readerViewMetrics.screenLocationY)
        }

    override fun mapPoint(
        mode: NavigationMode,
        point: Point,
        viewportWidth: Int,
        metrics: ReaderViewMetrics
    ): JsPoint {
        // The when is exhaustive over NavigationMode, so a new mode needs a branch here and in
        // mapRectangle.
        return when (mode) {
            NavigationMode.SCROLL -> scrollPoint(metrics, point)
            NavigationMode.PAGING -> pagingPoint(metrics, point)
        }
    }

    override fun mapRectangle(
        mode: NavigationMode,
        metrics: ReaderViewMetrics,
        rectangle: JsRectangle,
        viewportWidth: Int
    ): Rect =
        rectangle.toJavaRect().let { mappedRect ->
            when (mode) {
                NavigationMode.SCROLL -> scrollRect(mappedRect, metrics)
                NavigationMode.PAGING -> pagingRect(mappedRect, metrics)
            }
        }
}
