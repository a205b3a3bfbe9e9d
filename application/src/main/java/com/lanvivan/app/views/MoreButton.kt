/*
 * Wraps a "load more" button and a progress bar in a full-width vertical layout. setCount labels
 * the button with a plural string for the count, setLoading swaps the button for the progress bar,
 * and click listeners are forwarded to the inner button.
 */
package com.lanvivan.app.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.lanvivan.common.android.setVisibleOrGone

class MoreButton(context: Context) : LinearLayout(context) {

    val moreButton: Button
    val progressBarMore: ProgressBar

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val view = inflate(context, R.layout.widget_morebutton, this)

        moreButton = view.findViewById<View>(R.id.moreButton) as Button
        progressBarMore = view.findViewById<View>(R.id.progressBarMore) as ProgressBar
    }

    /**
     * A count of 0 or below hides the button and clears its text. For example, count 5 picks the
     * plural form for 5 and formats 5 into it.
     */
    fun setCount(count: Int) {
        moreButton.setVisibleOrGone(count > 0)
        moreButton.text = if (count > 0) moreButton.resources.getQuantityString(R.plurals.load_more_several, count, count) else null
    }

    /**
     * setLoading(false) shows the button again even if setCount had hidden it, so call setCount
     * after loading ends.
     */
    fun setLoading(loading: Boolean) {
        moreButton.setVisibleOrGone(!loading)
        progressBarMore.setVisibleOrGone(loading)
    }

    /**
     * The listener goes on the inner button, so taps elsewhere in this layout do not trigger it.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        moreButton.setOnClickListener(listener)
    }
}
