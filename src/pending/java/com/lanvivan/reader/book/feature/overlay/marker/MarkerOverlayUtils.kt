/*
 * Converts marker-model styled rectangles into MarkerOverlay rects. Each source rect yields one
 * rect carrying the item's highlight id and mapped style, and the list form joins all items, in
 * order, into one mutable list.
 */
package com.lanvivan.reader.book.feature.overlay.marker

import com.lanvivan.reader.book.feature.marker.model.StyledRect

fun StyledRect.Style.toMarkerStyle() = when (this) {
    StyledRect.Style.UNDERSCORE -> MarkerOverlay.MarkerStyle.UNDERSCORE
    StyledRect.Style.FILL -> MarkerOverlay.MarkerStyle.FILL
}


fun StyledRect.toMarkerRects() = rects.mapTo(mutableListOf()) { rect ->
    MarkerOverlay.MarkerRect(highlightId, rect, style.toMarkerStyle())
}

fun List<StyledRect>.toAllMarkerRects() = fold(mutableListOf<MarkerOverlay.MarkerRect>()) { acc, item ->
    acc.addAll(item.toMarkerRects())
    acc
}
