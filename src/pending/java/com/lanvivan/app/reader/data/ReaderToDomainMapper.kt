package com.lanvivan.app.reader.data

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.reader.book.model.marker.Marker
import java.util.Date

/**
 * The timestamp is the moment of mapping. The quote starts as not offline, not hidden, with zero
 * push attempts.
 */
fun Marker.toDomainQuote(
    profile: UserProfile,
    book: Book,
    serial: Book?,
    isEditing: Boolean
) = Quote(
    uuid,
    text,
    note,
    Date(),
    createdOffline = false,
    createViaSeverValue = 0,
    pushAttempt = 0,
    color = color.colorCode,
    anchor = cfi,
    hidden = false,
    owner = profile,
    book = book,
    serial = serial,
    beganThisBook = isHidden,
    progressPercent = progress,
    star = isEditing
)
