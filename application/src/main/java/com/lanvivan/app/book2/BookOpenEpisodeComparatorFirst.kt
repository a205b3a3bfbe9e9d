/*
 * Orders books by episode position ascending; compareValues puts a null position, including
 * missing episodeInfo, before non-null ones.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book
import kotlin.comparisons.compareValues

class BookOpenEpisodeComparatorFirst<T> : Comparator<Book> {
    override fun compare(o1: Book, o2: Book): Int = compareValues(
        o1.episodeInfo?.episodePosition,
        o2.episodeInfo?.episodePosition
    )
}
