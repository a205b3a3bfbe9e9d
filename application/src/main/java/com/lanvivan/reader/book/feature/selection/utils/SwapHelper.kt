/*
 * Decides whether dragging one selection handle past the other is allowed, so that the start and
 * end of the selection would swap. Each public method passes the fixed handle and the dragged
 * point to a lazily created Swap strategy. The shared isSwapAllowed picks a same-column rule or a
 * cross-column rule, and the two subclasses mirror each other's comparisons.
 */
package com.lanvivan.reader.book.feature.selection.utils

import android.graphics.Point
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import kotlin.math.abs

class SwapHelper(private val metrics: ReaderViewMetrics) {

    private val startPointSwap by lazy { StartPointSwap() }
    private val endPointSwap by lazy { EndPointSwap() }

    fun canMoveEndPoint(startPoint: Point, newEndPoint: Point, columnsCount: Int, lineHeight: Int): Boolean =
        endPointSwap.isSwapAllowed(startPoint, newEndPoint, columnsCount, lineHeight)

    fun canMoveStartPoint(endPoint: Point, newStartPoint: Point, columnsCount: Int, lineHeight: Int): Boolean =
        startPointSwap.isSwapAllowed(endPoint, newStartPoint, columnsCount, lineHeight)

    private abstract inner class Swap {
        protected abstract fun isSameLineSwap(paw: Point, newPoint: Point, lineHeight: Int): Boolean
        protected abstract fun isHorizontalSwap(paw: Point, newPoint: Point): Boolean
        protected abstract fun isVerticalSwap(paw: Point, newPoint: Point, lineHeight: Int): Boolean

        // paw is the handle that stays put. In the same column, a swap is allowed on the same line
        // or past it vertically. Across columns only the x order counts, and with a single column
        // that case is false. A columnsCount below 1 throws IllegalArgumentException.
        fun isSwapAllowed(paw: Point, newPoint: Point, columnsCount: Int, lineHeight: Int): Boolean {
            require(columnsCount > 0) { "columnsCount = $columnsCount" }

            return if (isSameColumn(metrics, paw, newPoint, columnsCount)) {
                isSameLineSwap(paw, newPoint, lineHeight) || isVerticalSwap(paw, newPoint, lineHeight)

            } else if (columnsCount > 1) {
                isHorizontalSwap(paw, newPoint)

            } else {
                false
            }
        }
    }

    /**
     * The new start passes the end. For example, with lineHeight 40 and end (100, 500), a new
     * start at (150, 520) is on the same line (|20| < 40) and to the right, so the result is true.
     * (50, 560) is more than a line below, so it is also true.
     */
    private inner class StartPointSwap : Swap() {
        //todo should have distance in this to act swapping!!!!!
        override fun isSameLineSwap(paw: Point, newPoint: Point, lineHeight: Int): Boolean =
            abs(newPoint.y - paw.y) < lineHeight && paw.x < newPoint.x

        override fun isHorizontalSwap(paw: Point, newPoint: Point): Boolean =
            paw.x < newPoint.x

        override fun isVerticalSwap(paw: Point, newPoint: Point, lineHeight: Int): Boolean =
            newPoint.y > paw.y + lineHeight
    }

    /**
     * Mirror of StartPointSwap: the new end passes the start when it moves left on the same line,
     * moves more than one line up, or moves into a column to the left.
     */
    private inner class EndPointSwap : Swap() {
        //todo should have distance in this to act swapping!!!!!
        override fun isSameLineSwap(paw: Point, newPoint: Point, lineHeight: Int): Boolean =
            abs(newPoint.y - paw.y) < lineHeight && newPoint.x < paw.x

        override fun isHorizontalSwap(paw: Point, newPoint: Point): Boolean =
            newPoint.x < paw.x

        override fun isVerticalSwap(paw: Point, newPoint: Point, lineHeight: Int): Boolean =
            newPoint.y + lineHeight < paw.y
    }
}
