/*
 * Pairs a Point with a flag telling whether that selection point is active.
 */
package com.lanvivan.reader.book.ui.model

import android.graphics.Point

data class SelectionPoint(
    val point: Point,
    val isActive: Boolean
) {

    fun getY() = point.y

    companion object {
        /**
         * The empty point sits at Int.MIN_VALUE on both axes and is inactive, so getActivePoint
         * never returns it.
         */
        private val EMPTY = SelectionPoint(
            point = Point(Int.MIN_VALUE, Int.MIN_VALUE),
            isActive = false
        )

        fun getEmpty() = EMPTY
    }
}
