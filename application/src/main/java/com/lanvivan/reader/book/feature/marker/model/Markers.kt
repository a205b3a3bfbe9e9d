package com.lanvivan.reader.book.feature.marker.model

/**
 * The markers to draw on the current page.
 */
data class Markers(val items: List<StyledRect>) {
    companion object {
        fun createDefault() = Markers(emptyList())
    }
}
