package com.lanvivan.reader.comics.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

private fun RecyclerView.isHorizontal() =
    (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

/**
 * Along the scroll axis: [edgeOffset] pixels before the first item and after the last, [itemsOffset]
 * pixels between neighbours.
 */
fun RecyclerView.applyOffsets(edgeOffset: Int, itemsOffset: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val before = if (position == 0) edgeOffset else itemsOffset
            val after = if (position == state.itemCount - 1) edgeOffset else 0
            if (parent.isHorizontal()) outRect.set(before, 0, after, 0) else outRect.set(0, before, 0, after)
        }
    })
}

/**
 * Across the scroll axis: [offset] pixels on both sides of every item.
 */
fun RecyclerView.applyOffset(offset: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.isHorizontal()) {
                outRect.top += offset
                outRect.bottom += offset
            } else {
                outRect.left += offset
                outRect.right += offset
            }
        }
    })
}
