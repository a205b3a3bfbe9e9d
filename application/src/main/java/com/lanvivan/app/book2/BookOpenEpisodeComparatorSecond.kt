/*
 * Compares books by episodeInfo.episodePosition ascending, so books whose position is null, or
 * that have no episodeInfo, sort first.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book
import kotlin.comparisons.compareValues

class BookOpenEpisodeComparatorSecond<T> : Comparator<Book> {
    override fun compare(o1: Book, o2: Book): Int = compareValues(
        o1.episodeInfo?.episodePosition,
        o2.episodeInfo?.episodePosition
    )
}
