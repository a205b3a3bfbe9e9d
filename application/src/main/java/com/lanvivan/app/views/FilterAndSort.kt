/*
 * Wraps the inflated filter-and-sort layout as a full-width view, with a matching ViewHolder for
 * use in lists.
 */
package com.lanvivan.app.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanvivan.R

/**
 * Filter and sort button
 */
class FilterAndSort : FrameLayout {

    constructor(context: Context) : super(context) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        inflate(context, R.layout.layout_filter_sort, this)
    }

    /**
     * Puts the listener on the inner button instead of this frame, so taps elsewhere in the frame
     * are not reported, and the clicked view passed on is the button.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        findViewById<View>(R.id.filterAndSortButton).setOnClickListener {
            listener?.onClick(it)
        }
    }

    class ViewHolder(view: FilterAndSort) : BaseViewHolder<FilterAndSort>(view)
}
