/*
 * Places a context menu view next to a text selection on a scrolled page and returns its
 * page-relative top-left corner. computeMenuPosition calls the resolvePosition extension, which
 * runs an end-first or a start-first rule chain depending on the selection's active point. Each
 * chain checks whether points lie inside the page window and whether the measured view fits above
 * or below them. The chosen Position then picks an anchor point, a vertical offset is added, and
 * both axes are clamped. The view must be measured before any call, because its measured size is
 * read throughout.
 */
package com.lanvivan.reader.book.ui.page.contextmenu

import android.graphics.Point
import android.graphics.PointF
import android.view.View
import com.lanvivan.common.android.marginBottom
import com.lanvivan.common.android.marginStart
import com.lanvivan.common.android.marginTop
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.model.ContextMenuSelection
import kotlin.math.max
import kotlin.math.min

class ContextMenuPositionHelper(private val metrics: ReaderViewMetrics) {

    companion object {}

    enum class Position {
        START_ABOVE,
        START_BELLOW,
        END_ABOVE,
        END_BELLOW,
        DEFAULT
    }

    /**
     * Room exists when the view's height plus its top and bottom margins fits between the page top
     * and the point; e.g. scrollY 1000, point.y 1150, height 100, margins 20+20 give offset 150
     * against total 140, so true.
     */
    private fun hasRoomAbove(point: Point, view: View): Boolean {
        val verticalMargins = view.marginTop + view.marginBottom
        val total = view.measuredHeight + verticalMargins
        val offset = point.y - metrics.scrollY

        return offset - total >= 0
    }

    /**
     * Unlike hasRoomAbove, only the top margin is counted, and the selector height is added below
     * the point before comparing with pageHeight.
     */
    private fun fitsBelow(point: Point, view: View, selectorHeight: Int): Boolean {
        val offset = point.y - metrics.scrollY
        return offset + selectorHeight + view.marginTop + view.measuredHeight <= metrics.pageHeight
    }

    /**
     * Point and scroll values are content coordinates; the window starts at the scroll offsets and
     * its bounds are inclusive.
     */
    private fun isInPage(point: Point): Boolean {
        val left = metrics.scrollX
        val top = metrics.scrollY
        val right = left + metrics.pageWidth
        val bottom = top + metrics.pageHeight
        return left <= point.x && point.x <= right && top <= point.y && point.y <= bottom
    }

    /**
     * Off page only when both ends fall outside the window, so a selection whose ends both lie
     * beyond the page edges also counts as off page.
     */
    private fun isSelectionOffPage(selection: ContextMenuSelection): Boolean {
        val visibleStart = isInPage(selection.startPoint.point)
        if (visibleStart) {
            return false
        }

        val visibleEnd = isInPage(selection.endPoint.point)
        return visibleEnd.not()
    }

    private fun isStartVisibleAbove(
        selection: ContextMenuSelection,
        view: View
    ): Boolean {
        val start = selection.startPoint.point
        val visibleStart = isInPage(start)
        return visibleStart && hasRoomAbove(start, view)
    }

    private fun isEndVisibleBelow(
        selection: ContextMenuSelection,
        view: View,
        selectorHeight: Int
    ): Boolean {
        val end = selection.endPoint.point
        val visibleStart = isInPage(end)
        return visibleStart && fitsBelow(end, view, selectorHeight)
    }

    /**
     * End-first chain: below the end, then above the start, and otherwise above the end even when
     * hasRoomAbove would fail.
     */
    private fun resolveEndPosition(selection: ContextMenuSelection, view: View, selectorHeight: Int): Position {
        val offPage = isSelectionOffPage(selection)
        if (offPage) {
            return Position.DEFAULT
        }

        if (isEndVisibleBelow(selection, view, selectorHeight)) {
            return Position.END_BELLOW
        }

        if (isStartVisibleAbove(selection, view)) {
            return Position.START_ABOVE
        }
        return Position.END_ABOVE
    }

    /**
     * Start-first chain: above the start, then below the end, and otherwise below the start
     * without a fit check.
     */
    private fun resolveStartPosition(selection: ContextMenuSelection, view: View, selectorHeight: Int): Position {
        val offPage = isSelectionOffPage(selection)
        if (offPage) {
            return Position.DEFAULT
        }

        if (isStartVisibleAbove(selection, view)) {
            return Position.START_ABOVE
        }

        if (isEndVisibleBelow(selection, view, selectorHeight)) {
            return Position.END_BELLOW
        } else {
            return Position.START_BELLOW
        }
    }

    fun ContextMenuSelection.resolvePosition(view: View, selectorHeight: Int): Position {
        // The end-first chain runs only when an active point exists and is not the start; no
        // active point falls through to the start-first chain.
        return if (getActivePoint() != null && getActivePoint()?.let { it.isStart() } != true) {
            resolveEndPosition(this, view, selectorHeight)
        } else {
            resolveStartPosition(this, view, selectorHeight)
        }
    }

    private fun getAnchorPoint(selection: ContextMenuSelection, position: Position): Point {
        return when (position) {
            Position.START_ABOVE, Position.START_BELLOW -> {
                selection.startPoint.point
            }
            Position.END_ABOVE, Position.END_BELLOW -> {
                selection.endPoint.point
            }
            else -> Point(0, 0)
        }
    }

    fun computeMenuPosition(
        selection: ContextMenuSelection,
        view: View,
        selectorHeight: Int
    ): PointF {
        val defaultPosition = view.marginStart
        val defaultVerticalPosition = view.marginTop
        val contextHeight = view.measuredHeight
        val contextWidth = view.measuredWidth

        val pageWidth = metrics.pageWidth
        val scrollLeft = metrics.scrollX
        val scrollTop = metrics.scrollY

        val position = selection.resolvePosition(view, selectorHeight)
        val anchor = getAnchorPoint(selection, position)

        val y = when (position) {
            Position.START_ABOVE, Position.END_ABOVE -> {
                // offset above
                val h = contextHeight + defaultVerticalPosition * 2
                anchor.y - h
            }
            Position.START_BELLOW, Position.END_BELLOW -> {
                // offset below
                anchor.y + selectorHeight + defaultVerticalPosition
            }
            Position.DEFAULT -> {
                anchor.y
            }
        }
        // Subtracting scrollTop makes y page-relative, and the top margin is the minimum; e.g.
        // DEFAULT with scrollTop 500 gives -500, clamped to marginTop.
        val clampedY = max(defaultVerticalPosition, y - scrollTop)

        // Centers the menu on the anchor; e.g. anchor.x 300, width 200, scroll 0 give 200, and
        // with pageWidth 400 and marginStart 16 the right limit 184 wins. Negative offsets snap to
        // marginStart.
        val offsetX = anchor.x - (contextWidth / 2) - scrollLeft
        val clampedX = if (offsetX >= 0) {
            min(offsetX, pageWidth - defaultPosition - contextWidth)
        } else {
            defaultPosition
        }

        return PointF(clampedX.toFloat(), clampedY.toFloat())
    }
}
