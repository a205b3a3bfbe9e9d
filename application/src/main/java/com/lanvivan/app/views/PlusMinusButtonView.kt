/*
 * Shows a horizontal decrease/increase button pair, inflated into this LinearLayout with a divider
 * between them. Callers set handlers through the two setters and call updateEnabledState after
 * each value change.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lanvivan.common.android.dpToPx

class PlusMinusButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val decreaseLayout: FrameLayout
    val increaseLayout: FrameLayout

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerPadding = dpToPx(4)
        dividerDrawable = ContextCompat.getDrawable(context, 2131232102)
        clipToOutline = true

        // Passing this as root attaches the inflated children here, which is why the two lookups
        // below find them.
        val view = View.inflate(context, 2131624547, this)

        decreaseLayout = view.findViewById<View>(2131427999) as FrameLayout
        increaseLayout = view.findViewById<View>(2131428449) as FrameLayout
    }

    /**
     * Each button is enabled only while a step remains in its direction: with min 0, max 5 and
     * current 5, minus is enabled and plus disabled.
     */
    fun updateEnabledState(currentValue: Long, minValue: Long, maxValue: Long) {
        decreaseLayout.isEnabled = currentValue > minValue
        increaseLayout.isEnabled = currentValue < maxValue
    }

    fun setOnMinusClickListener(clickListener: () -> Unit) {
        decreaseLayout.setOnClickListener { clickListener() }
    }

    fun setOnPlusClickListener(clickListener: () -> Unit) {
        increaseLayout.setOnClickListener { clickListener() }
    }

}
