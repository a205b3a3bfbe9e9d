/*
 * Snapshot of a text selection: the two handle points, the selected cfi, text, progress, the
 * optional marker and the highlight rects. The selection is active only when both points exist.
 * withActivePoints and swapPoints return modified copies, and empty is the starting state with no
 * points.
 */
package com.lanvivan.reader.book.feature.selection

import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.ui.model.SelectionPoint

data class SelectionState(
    val startPoint: SelectionPoint?,
    val endPoint: SelectionPoint?,
    val isContinuous: Boolean,
    val isOver: Boolean,
    val cfi: String,
    val progress: Int?,
    val content: String,
    val marker: Marker?,
    val rects: List<Square>,
) {

    val isActive: Boolean
        get() = startPoint != null && endPoint != null

    /**
     * A null argument keeps the current value, so these parameters can set flags or a marker but
     * never clear them; a missing point stays null.
     */
    fun withActivePoints(
        isStartPointActive: Boolean? = null,
        isEndPointActive: Boolean? = null,
        isContinuous: Boolean? = null,
        isOver: Boolean? = null,
        marker: Marker? = null,
    ) = copy(
        startPoint = isStartPointActive?.let { startPoint?.copy(isActive = it) } ?: startPoint,
        endPoint = isEndPointActive?.let { endPoint?.copy(isActive = it) } ?: endPoint,
        isContinuous = isContinuous ?: this.isContinuous,
        isOver = isOver ?: this.isOver,
        marker = marker ?: this.marker,
    )

    fun swapPoints(): SelectionState {
        // Throws IllegalArgumentException when either point is null, for example on empty.
        require(isActive) { "swapPaws() when selection is inactive" }
        return copy(startPoint = endPoint, endPoint = startPoint)
    }

    /**
     * Lists only the two points and leaves out the content and rects.
     */
    override fun toString(): String = "SelectionState(startPoint=$startPoint, endPoint=$endPoint)"

    companion object {
        @JvmStatic
        val empty: SelectionState = SelectionState(
            startPoint = null,
            endPoint = null,
            isContinuous = false,
            isOver = false,
            cfi = "",
            progress = null,
            content = "",
            marker = null,
            rects = emptyList()
        )
    }
}
