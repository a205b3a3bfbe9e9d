/*
 * Describes a context-menu text selection by its two handle points, its CFI, its text and an
 * optional Marker.
 */
package com.lanvivan.reader.book.ui.model

import com.lanvivan.reader.book.model.marker.Marker

data class ContextMenuSelection(
    val startPoint: SelectionPoint,
    val endPoint: SelectionPoint,
    val cfi: String,
    val content: String,
    val marker: Marker?
) {

    companion object {
        private val EMPTY = ContextMenuSelection(
            startPoint = SelectionPoint.getEmpty(),
            endPoint = SelectionPoint.getEmpty(),
            cfi = "",
            content = "",
            marker = null
        )

        fun getEmpty() = EMPTY
    }

    /**
     * This extension is only callable within a ContextMenuSelection scope and compares by value.
     * An endPoint equal to startPoint, for example both empty, also counts as start.
     */
    fun SelectionPoint.isStart() = this == startPoint

    /**
     * The start point wins when both are active, and the result is null when neither is.
     */
    fun getActivePoint() = when {
        startPoint.isActive -> startPoint
        endPoint.isActive -> endPoint
        else -> null
    }

    /**
     * Returns false with no marker; otherwise true only when the cfi values differ, so marker "a"
     * with selection "b" gives true.
     */
    fun hasChangedMarker(): Boolean {
        return marker?.let {
            it.cfi != cfi
        } ?: false
    }
}
