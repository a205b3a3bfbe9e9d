package com.lanvivan.utils

import android.graphics.Rect
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class HeaderItemDecoration(private val spaceHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        // GridLayoutManager must be checked first because it extends LinearLayoutManager. Any
        // other layout manager gets no offset.
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val position = parent.getChildAdapterPosition(view)
            // Add top space to every item of the first row
            if (position in 0..(spanCount - 1)) {
                outRect.top = spaceHeight
            }
        } else if (layoutManager is LinearLayoutManager) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spaceHeight
            }
        }
    }
}
