/*
 * Makes smooth scrolls end with the target item centred in the list, instead of snapped to the
 * start or end edge as LinearLayoutManager does.
 */
package com.lanvivan.reader.comics.ui.helper

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout manager whose smooth scroll stops with the target item in the middle.
 */
class CenterScrollLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // This returns the shift that puts the item's centre on the box's centre and ignores
            // snapPreference. For a box from 0 to 1000 and an item from 100 to 300, it gives 500 -
            // 200 = 300.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
        scroller.targetPosition = position
        // The scroller needs its target position set before it is started.
        startSmoothScroll(scroller)
    }
}
