package com.lanvivan.app.stories.story.widget.text.style

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineBackgroundSpan

/**
 * Paints a rounded background of [color] behind each line of the span, reaching [padding] pixels
 * beyond the text on either side; [cornerRadius] is a share of the line height.
 */
class PaddingBackgroundColorSpan(
    private val color: Int,
    private val padding: Int,
    private val cornerRadius: Float
) : LineBackgroundSpan {

    private val rect = RectF()

    override fun drawBackground(
        canvas: Canvas, paint: Paint,
        left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        val lineWidth = paint.measureText(text, start, end)
        rect.set(left - padding.toFloat(), top.toFloat(), left + lineWidth + padding, bottom.toFloat())
        val textColor = paint.color
        paint.color = color
        val radius = (bottom - top) * cornerRadius
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = textColor
    }
}
