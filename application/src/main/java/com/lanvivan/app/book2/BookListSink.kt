/*
 * Accepts a nullable list of books and discards it without effect.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book

object BookPresenterListSink : Function1<List<Book>?, Unit> {
    override fun invoke(books: List<Book>?) {}
}
