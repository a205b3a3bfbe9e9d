/*
 * Builds a new marker from a selection, with a random UUID id, the cfi, the content as its quote,
 * the progress, and bookIsHidden as isEpisode.
 */
package com.lanvivan.reader.book.feature.selection

import com.lanvivan.reader.book.model.marker.Marker
import java.util.UUID

internal fun SelectionState.toMarker(bookIsHidden: Boolean): Marker = Marker(
    markerId = UUID.randomUUID().toString(),
    cfi = cfi,
    quote = content,
    comment = null,
    isFavorite = false,
    progress = progress,
    isEpisode = bookIsHidden
)
