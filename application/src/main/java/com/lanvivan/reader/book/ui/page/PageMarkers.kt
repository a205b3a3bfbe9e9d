/*
 * PageMarkers holds the colored highlight rectangles for a page at a given progress, grouped by
 * color and drawing style. Equality compares progress with a total order and compares the marker
 * lists element by element.
 */
package com.lanvivan.reader.book.ui.page

import android.graphics.RectF

class PageMarkers(
    val progress: Double,
    val markers: List<StyledRects>,
) {
    enum class Style {
        FILL,
        UNDERSCORE,
    }

    /**
     * Computed once at construction from the list passed in, so it reflects that list's size at
     * that moment.
     */
    private val _isEmpty = markers.isEmpty()

    companion object {
        // Negative infinity keeps EMPTY's progress apart from any finite one. compareTo still
        // makes two such values equal.
        val EMPTY = PageMarkers(Double.NEGATIVE_INFINITY, emptyList())
    }

    data class StyledRects(
        val color: Int,
        val style: Style,
        val rects: List<RectF>,
    )

    val isEmpty: Boolean
        get() = _isEmpty

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageMarkers) return false

        if (progress.compareTo(other.progress) != 0) return false
        if (markers != other.markers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = progress.hashCode()
        result = 31 * result + markers.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageMarkers(progress=$progress, markers=$markers)"
    }


}
