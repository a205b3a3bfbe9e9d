package com.lanvivan.utils

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class FooterItemDecoration(private val spaceHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only the view whose value equals itemCount - 1 gets bottom space. With 10 items, that is
        // 9.
        if (position == parent.adapter!!.itemCount - 1) {
            outRect.bottom = spaceHeight
        }
    }
}
