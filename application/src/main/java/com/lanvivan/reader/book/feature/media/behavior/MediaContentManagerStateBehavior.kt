/*
 * Declares how coordinates are converted for the navigation mode in use: mapPoint turns a view
 * point into a content point, and mapRectangle turns a content rectangle into a screen Rect.
 */
package com.lanvivan.reader.book.feature.media.behavior

import android.graphics.Point
import android.graphics.Rect
import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.webview.model.JsPoint
import com.lanvivan.reader.book.webview.model.JsRectangle

interface MediaContentManagerStateBehavior {

    fun mapPoint(
        mode: NavigationMode,
        point: Point,
        viewportWidth: Int,
        metrics: ReaderViewMetrics
    ): JsPoint

    fun mapRectangle(
        mode: NavigationMode,
        metrics: ReaderViewMetrics,
        rectangle: JsRectangle,
        viewportWidth: Int
    ): Rect
}
