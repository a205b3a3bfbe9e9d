/*
 * Applies the privacy flag to a book and returns the flag paired with the result, cast back to
 * Book.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book
import com.lanvivan.utils.addPrivacySettingsToIBook

object BookPrivacyPairer : Function2<Book, Boolean, Pair<Boolean, Book>> {
    override fun invoke(book: Book, contentIsPrivate: Boolean): Pair<Boolean, Book> {
        val updatedBook: Book = book.addPrivacySettingsToIBook(contentIsPrivate) as Book
        return contentIsPrivate to updatedBook
    }
}
