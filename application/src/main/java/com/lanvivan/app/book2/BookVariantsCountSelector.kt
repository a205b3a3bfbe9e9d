/*
 * Maps a book to its variantsCount, which may be null.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book

object BookVariantsCountSelector : Function1<Book, Int?> {
    override fun invoke(book: Book): Int? = book.variantsCount
}
