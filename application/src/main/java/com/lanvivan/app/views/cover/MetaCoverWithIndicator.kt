/*
 * Meta cover whose layout adds a completion indicator. It hands the indicator to the base class so
 * that binding can show it for completed books, and its holder resets the cover when recycled.
 */
package com.lanvivan.app.views.cover

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.lanvivan.app.R
import com.lanvivan.app.views.BaseViewHolder

class MetaCoverWithIndicator(
    context: Context,
    attrs: AttributeSet? = null
) : BaseMetaCover(context, attrs) {
    init {
        val view: View = View.inflate(context, R.layout.view_meta_cover_with_indicator, this)
        setupIndicatorView(view.findViewById<View>(R.id.is_completed_indicator) as ImageView)
    }

    class ViewHolder(view: MetaCoverWithIndicator) : BaseViewHolder<MetaCoverWithIndicator>(view) {
        override fun recycle() {
            view.cover.reset()
        }
    }
}
