/*
 * Contract for overlays painted directly onto a canvas inside a viewport, which ask their listener
 * to repaint.
 */
package com.lanvivan.reader.book.feature.overlay.base

import android.graphics.Canvas
import com.lanvivan.styler.Style

interface CanvasOverlay {

    var style: Style

    var redrawListener: RedrawListener

    fun draw(
        canvas: Canvas,
        viewportLeft: Int,
        viewportTop: Int,
        viewportRight: Int,
        viewportBottom: Int
    )

    fun release()
}
