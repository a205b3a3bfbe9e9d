package com.lanvivan.reader.book.webview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.lanvivan.reader.book.feature.overlay.base.AbsViewOverlay
import com.lanvivan.reader.book.feature.overlay.base.CanvasOverlay
import com.lanvivan.reader.book.feature.overlay.base.OverlayContainer
import com.lanvivan.reader.book.feature.overlay.base.RedrawListener
import com.lanvivan.styler.Style
import com.lanvivan.styler.Styleable

/**
 * The reader's web view with its overlays over the page: the canvas ones (quotes, selection) are
 * drawn in the page's own coordinates after it, the view ones (loading at the edges) lie in it.
 * Every overlay takes the reader's style.
 */
class OverlayWebView(context: Context, attributeSet: AttributeSet? = null) :
    ReaderWebView(context, attributeSet), OverlayContainer, Styleable {

    private val canvasOverlays = mutableListOf<CanvasOverlay>()
    private val viewOverlays = mutableListOf<AbsViewOverlay>()
    private var overlayStyle = Style.empty

    override fun add(viewOverlay: AbsViewOverlay) {
        viewOverlay.style = overlayStyle
        viewOverlays += viewOverlay
        addView(viewOverlay)
    }

    override fun add(canvasOverlay: CanvasOverlay) {
        canvasOverlay.redrawListener = RedrawListener { postInvalidate() }
        canvasOverlay.style = overlayStyle
        canvasOverlays += canvasOverlay
    }

    override fun release() {
        canvasOverlays.forEach { it.release() }
        viewOverlays.forEach {
            it.release()
            removeView(it)
        }
        canvasOverlays.clear()
        viewOverlays.clear()
    }

    fun setStyle(style: Style) {
        overlayStyle = style
        canvasOverlays.forEach { it.style = style }
        viewOverlays.forEach { it.style = style }
    }

    override fun applyAnimationStep(style: Style) = setStyle(style)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvasOverlays.forEach { it.draw(canvas, scrollX, scrollY, scrollX + width, scrollY + height) }
    }
}
