/*
 * Swapping the arguments to compareValues sorts positions descending with nulls last; 3, null, 1
 * becomes 3, 1, null.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book
import kotlin.comparisons.compareValues

class BookSortDescendingComparator<T> : Comparator<Book> {
    override fun compare(o1: Book, o2: Book): Int = compareValues(
        o2.episodeInfo?.episodePosition,
        o1.episodeInfo?.episodePosition
    )
}
