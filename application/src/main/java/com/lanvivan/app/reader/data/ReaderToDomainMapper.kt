package com.lanvivan.app.reader.data

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.reader.book.model.marker.Marker
import java.util.Date

/**
 * The timestamp is the moment of mapping. The quote starts synced, with no likes or comments.
 */
fun Marker.toDomainQuote(
    profile: UserProfile,
    book: Book,
    serial: Book?,
    isEditing: Boolean
) = Quote(
    uuid,
    content,
    note,
    Date(),
    isLiked = false,
    likesCount = 0,
    commentsCount = 0,
    color = color.colorCode,
    cfi = cfi,
    isUnsynced = false,
    creator = profile,
    book = book,
    serial = serial,
    isHidden = isHidden,
    progress = progress,
    isEditing = isEditing
)
