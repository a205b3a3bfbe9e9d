/*
 * Reports the first visible adapter position to callback on each scroll that actually moves. It
 * ignores zero deltas, layout managers that are not LinearLayoutManager, and the -1 returned when
 * nothing is visible.
 */
package com.lanvivan.reader.book.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class PositionObservingScrollListener(
    private val callback: (position: Int) -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        if (dx == 0 && dy == 0) {
            return
        }

        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
        val position = layoutManager.findFirstVisibleItemPosition()
            .takeIf { it != -1 }
            ?: return
        callback(position)
    }
}
