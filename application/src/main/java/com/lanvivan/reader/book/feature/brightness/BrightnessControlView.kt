package com.lanvivan.reader.book.feature.brightness

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import com.lanvivan.common.android.animateVisibility
import com.lanvivan.common.android.dpToPx

/**
 * The brightness gesture over the page: a vertical swipe that starts at the page's left edge sets
 * the brightness (up brighter, a full page height the whole range) and shows it as a bar there.
 */
class BrightnessControlView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnBrightnessChangeListener {
        fun onBrightnessChanged(value: Float)

        fun onBrightnessChangeEnded()
    }

    private var value = 0f
    private var valueAtStart: Float? = null
    private var listener: OnBrightnessChangeListener? = null
    private val barPaint = Paint().apply { color = 0xCCFFD600.toInt() }
    private val trackPaint = Paint().apply { color = 0x66000000 }

    fun setBrightnessValue(value: Float) {
        this.value = value.coerceIn(0f, 1f)
        invalidate()
    }

    fun setOnBrightnessChangeListener(listener: OnBrightnessChangeListener?) {
        this.listener = listener
    }

    fun setVisibilityAnimated(visible: Boolean) = animateVisibility(visible)

    /**
     * Takes a scroll that starts in the left strip and runs mostly up or down.
     */
    fun handleScroll(start: Point?, end: Point): Boolean {
        start ?: return false
        if (start.x > width * EDGE_SHARE || height == 0) return false
        if (valueAtStart == null) {
            if (Math.abs(end.y - start.y) < dpToPx(8) || Math.abs(end.y - start.y) < Math.abs(end.x - start.x)) return false
            valueAtStart = value
        }
        setBrightnessValue(valueAtStart!! + (start.y - end.y).toFloat() / height)
        listener?.onBrightnessChanged(value)
        return true
    }

    fun handleUp() {
        valueAtStart ?: return
        valueAtStart = null
        animateVisibility(false)
        listener?.onBrightnessChangeEnded()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barWidth = dpToPx(6).toFloat()
        val left = dpToPx(16).toFloat()
        val top = height * 0.2f
        val bottom = height * 0.8f
        canvas.drawRect(left, top, left + barWidth, bottom, trackPaint)
        canvas.drawRect(left, bottom - (bottom - top) * value, left + barWidth, bottom, barPaint)
    }

    companion object {
        private const val EDGE_SHARE = 0.15f
    }
}
