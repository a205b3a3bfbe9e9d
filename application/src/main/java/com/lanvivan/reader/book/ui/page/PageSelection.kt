/*
 * PageSelection holds the rectangles of the current text selection on a page at a given progress.
 * It follows the same value-equality pattern as PageMarkers.
 */
package com.lanvivan.reader.book.ui.page

import android.graphics.RectF

class PageSelection(
    val progress: Double,
    val rects: List<RectF>,
) {
    companion object {
        val EMPTY = PageSelection(Double.NEGATIVE_INFINITY, emptyList())
    }

    /**
     * Unlike PageMarkers, this is read from rects on every call rather than cached.
     */
    val isEmpty: Boolean
        get() = rects.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageSelection) return false

        // compareTo treats two NaN or two negative-infinity progress values as equal, so a copy of
        // EMPTY equals EMPTY.
        if (progress.compareTo(other.progress) != 0) return false
        if (rects != other.rects) return false

        return true
    }

    override fun hashCode(): Int {
        var result = progress.hashCode()
        result = 31 * result + rects.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageSelection(progress=$progress, rects=$rects)"
    }

}
