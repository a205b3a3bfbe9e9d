/*
 * Lets a vertical LinearLayoutManager report reaching the end. After the base class scrolls, any
 * shortfall against the requested distance calls the listener set by setScrollEndListener.
 */
package com.lanvivan.reader.comics.ui.views.container.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.reader.comics.listeners.ScrollEndListener

class OverScrollLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    private var scrollEndListener: ScrollEndListener? = null

    fun setScrollEndListener(listener: ScrollEndListener?) {
        this.scrollEndListener = listener
    }

    override fun scrollVerticallyBy(delta: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(delta, recycler, state)
        // Scrolled less than requested: the end of the content was reached
        if (delta - scrolled > 0) {
            // Only forward shortfalls notify. Delta 50 with 20 scrolled gives 30 and fires, but
            // delta -50 with -20 scrolled gives -30 and does not.
            scrollEndListener?.onScrollEnd()
        }
        return scrolled
    }
}
