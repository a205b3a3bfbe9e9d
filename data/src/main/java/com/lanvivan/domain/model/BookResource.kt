package com.lanvivan.domain.model

/**
 * A recommended book of a section, paired as the section mapper builds it (`book to null`) and as
 * its readers take it (`it.first.uuid`, `setPendingBook(Pair<IBook, *>)`).
 */
typealias BookResource = Pair<IBook, Any?>
