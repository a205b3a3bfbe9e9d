/*
 * Extension functions that copy domain quotes and user bookmarks into the reader's Marker and
 * ReaderBookmark models.
 */
package com.lanvivan.app.reader.data

import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.UserBookmark
import com.lanvivan.reader.book.model.marker.Color
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.model.userBookmark.ReaderBookmark

fun Quote.toMarker() = Marker(
    uuid,
    cfi,
    content,
    comment,
    Color.asColor(color),
    isHidden,
    progress,
    this.book.card?.isHidden ?: false
)

fun UserBookmark.toReaderBookmark() = ReaderBookmark(
    uuid,
    cfi,
    content,
    progress ?: 0
)
