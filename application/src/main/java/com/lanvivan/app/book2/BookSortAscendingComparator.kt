/*
 * Sorts by episode position ascending, nulls first via compareValues; positions 3, null, 1 sort to
 * null, 1, 3.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book
import kotlin.comparisons.compareValues

class BookSortAscendingComparator<T> : Comparator<Book> {
    override fun compare(o1: Book, o2: Book): Int = compareValues(
        o1.episodeInfo?.episodePosition,
        o2.episodeInfo?.episodePosition
    )
}
