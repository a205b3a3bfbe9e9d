/*
 * Shows a large-number-formatted count above a caption in a centered vertical column, and dims and
 * disables itself when the count is not positive.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.lanvivan.R
import com.lanvivan.utils.Formatters
import kotlinx.android.synthetic.main.view_layout_counter_v2.view.*

/** View that displays counter with caption. */
class CounterViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        inflate(context, R.layout.view_layout_counter_v2, this)
    }

    // The number text comes from Formatters.formatLargeNumber. A count of 0 or below sets
    // isEnabled to false and alpha to 0.5, while any positive count restores both.
    fun setCounter(count: Int, caption: CharSequence) {
        counterValue.text = Formatters.formatLargeNumber(count)
        counterCaption.text = caption

        (count > 0).let {
            isEnabled = it
            alpha = if (it) 1.0f else 0.5f
        }
    }
}
