package com.lanvivan.utils

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class HeaderItemDecoration(private val spaceHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        val layoutManager = parent.layoutManager
        // GridLayoutManager must be checked first because it extends LinearLayoutManager. Any
        // other layout manager gets no offset.
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.b()
            val position = parent.f(view)
            // Add top space to every item of the first row
            if (position in 0..(spanCount - 1)) {
                outRect.top = spaceHeight
            }
        } else if (layoutManager is LinearLayoutManager) {
            if (parent.f(view) == 0) {
                outRect.top = spaceHeight
            }
        }
    }
}
