/*
 * Sorts the end point of a selection drag on a vertically scrolling page into the top band, the
 * bottom band or the centre, and reports the result to an optional listener set through
 * setListener.
 */
package com.lanvivan.reader.book.feature.selection.multipaging.vertical.side

import android.graphics.Point
import com.lanvivan.reader.book.feature.selection.multipaging.IMultipagingSideDetector
import com.lanvivan.reader.book.feature.selection.multipaging.MultipagingConfig
import com.lanvivan.reader.book.ui.ReaderViewMetrics

class VerticalSideDetector(
    private val metrics: ReaderViewMetrics
) : IMultipagingSideDetector {

    private var listener: VerticalSideDetectorListener? = null

    /**
     * The top band runs from metrics.top down to the absolute y scrollSelectionTopSide. The bottom
     * band starts scrollSelectionBottomSide above pageHeight. Any other point, even one above
     * metrics.top, goes to onCenter. start is unused and the result is false in every case.
     */
    override fun isOnSide(start: Point?, end: Point): Boolean {
        if (metrics.top <= end.y && end.y <= MultipagingConfig.scrollSelectionTopSide) {
            listener?.onTopSide(end)
        } else if (end.y >= metrics.pageHeight - MultipagingConfig.scrollSelectionBottomSide) {
            listener?.onBottomSide(end)
        } else {
            listener?.onCenter(end)
        }
        return false
    }

    fun setListener(listener: VerticalSideDetectorListener?) {
        this.listener = listener
    }

}
