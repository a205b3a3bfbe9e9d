/*
 * Meta cover that inflates the standard meta layout; its view holder resets the cover when
 * recycled.
 */
package com.lanvivan.app.views.cover

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lanvivan.app.R
import com.lanvivan.app.views.BaseViewHolder

class MetaCover(
    context: Context,
    attrs: AttributeSet? = null
) : BaseMetaCover(context, attrs) {

    init {
        View.inflate(context, R.layout.view_meta_cover, this)
    }

    class ViewHolder(metaCover: MetaCover) : BaseViewHolder<MetaCover>(metaCover) {

        /**
         * Resets the cover before the holder is reused for another item.
         */
        override fun recycle() {
            view.cover.reset()
        }
    }
}
