/*
 * A single counter slot that inflates a number and a caption, formats the count with
 * Formatters.formatLargeNumber and dims itself when a zero count should look inactive.
 * setCaptionRes uses one fixed string and setCaptionQuantity picks a plural by the count. Both go
 * through bindCaption, which sets the caption, the number and the opacity together.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.utils.Formatters
import kotlin.math.max

class CounterView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    @BindView(R.id.counter)
    lateinit var counter: TextView

    @BindView(R.id.caption)
    lateinit var caption: TextView

    init {
        FrameLayout.inflate(context, R.layout.counter_layout, this)
        ButterKnife.bind(this)
    }

    // When state is set, a zero count is shown as inactive
    private fun bindCaption(captionText: CharSequence, counterValue: Int, state: Boolean) {
        caption.text = captionText
        setCounterValue(counterValue)
        // With state true and a count of 0, setActive(false) sets alpha to 0.5. With state false
        // the view keeps alpha 1 for any count.
        setActive(!state || counterValue != 0)
    }

    private fun setCounterValue(count: Int) {
        counter.text = Formatters.formatLargeNumber(count)
    }

    private fun setActive(active: Boolean) {
        // Applies to the whole view, so the number and the caption fade together.
        alpha = (if (active) 1f else 0.5f)
    }

    @JvmOverloads
    fun setCaptionRes(captionRes: Int, counterValue: Int, activeState: Boolean = true) {
        bindCaption(resources.getText(captionRes), counterValue, activeState)
    }

    @JvmOverloads
    fun setCaptionQuantity(captionRes: Int, counterValue: Int, activeState: Boolean = true) {
        bindCaption(resources.getQuantityText(captionRes, counterValue), counterValue, activeState)
    }

    /**
     * The caption never gets narrower than counter_min_width. getDimension returns a float that
     * toInt truncates, and a request below it is raised to that value.
     */
    fun setMinWidth(minWidth: Int) {
        caption.minWidth = max(minWidth, context.resources.getDimension(R.dimen.counter_min_width)
                .toInt())
    }

    companion object
}
