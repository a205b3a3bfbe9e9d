/*
 * Adds the padding_medium dimension as top space for the view whose parent.f value is 0. It adds
 * the same as bottom space when that value equals layoutManager.D() minus one.
 */
package com.lanvivan.utils

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.lanvivan.R

class ListItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Read once at construction as whole pixels.
     */
    private val margin: Int = context.resources.getDimensionPixelOffset(R.dimen.padding_medium)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)

        if (parent.f(view) == 0) {
            outRect.top = margin
        }

        if (parent.f(view) == parent.layoutManager.D() - 1) {
            outRect.bottom = margin
        }
    }
}
