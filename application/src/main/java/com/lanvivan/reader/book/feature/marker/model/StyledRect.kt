package com.lanvivan.reader.book.feature.marker.model

import android.graphics.RectF

/**
 * The rectangles of one marker on screen, drawn in [color] with [style]; [highlightId] tells
 * the marker's rects apart from others'.
 */
data class StyledRect(
    val color: Int,
    val style: Style,
    val rects: List<RectF>,
    val highlightId: String = ""
) {
    enum class Style {
        FILL,
        UNDERSCORE
    }
}
