/*
 * Shrinks a TextView's text one pixel at a time until its laid-out height fits the view or the
 * minimum size is reached, and returns whether the size changed.
 */
package com.lanvivan.common.android

import android.util.TypedValue
import android.widget.TextView

internal class AdjustTextSizeAction(
    private val textView: TextView,
    private val minTextSize: Float,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Zero height means the view is not laid out yet, so nothing is measured.
        val viewHeight = textView.height.takeIf { it != 0 } ?: return false
        val originalTextSize = textView.textSize

        var textSize = originalTextSize
        while (getMeasuredTextHeight(textView, textSize) > viewHeight && textSize > minTextSize) {
            textSize -= 1f
        }

        return if (textSize == originalTextSize) {
            false
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            true
        }
    }
}
