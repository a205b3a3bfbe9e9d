package com.lanvivan.common.android.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [spacing] pixels between neighbouring items. */
fun RecyclerView.addSpacing(spacing: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) > 0) outRect.top = spacing
        }
    })
}

/** Puts [offset] pixels before the first item and after the last. */
fun RecyclerView.addOffset(offset: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) outRect.top = offset
            if (position == state.itemCount - 1) outRect.bottom = offset
        }
    })
}

/** Adds [spacing] pixels of padding under the last item, which scrolls through it when clipToPadding is off. */
fun RecyclerView.addBottomSpacing(spacing: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + spacing)
}
