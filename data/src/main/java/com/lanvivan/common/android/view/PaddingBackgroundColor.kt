package com.lanvivan.common.android.view

import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LineBackgroundSpan
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Shows [text] on a background of [color] behind each line, reaching [padding] pixels beyond the
 * line's text on either side; the view's side paddings become [padding] to make room for it.
 */
fun TextView.applyPaddingBackgroundColor(text: CharSequence, @ColorInt color: Int, padding: Int) {
    setPadding(padding, paddingTop, padding, paddingBottom)
    val background = object : LineBackgroundSpan {
        override fun drawBackground(
            canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
            text: CharSequence, start: Int, end: Int, lineNumber: Int
        ) {
            val textColor = paint.color
            paint.color = color
            canvas.drawRect(left - padding.toFloat(), top.toFloat(), left + paint.measureText(text, start, end) + padding, bottom.toFloat(), paint)
            paint.color = textColor
        }
    }
    setText(SpannableString(text).apply { setSpan(background, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) })
}
