/*
 * Pairs a book with the given list, leaving both unchanged.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book

object LoadBookWithRatings : Function2<Book, List<*>, Pair<Book, List<*>>> {
    override fun invoke(book: Book, ratings: List<*>): Pair<Book, List<*>> = book to ratings
}
