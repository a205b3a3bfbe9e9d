package com.lanvivan.data.repository

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook

/**
 * Any IBook other than Book, Audiobook or Comicbook throws IllegalStateException.
 */
private fun IBook.type(): String {
    return when (this) {
        is Book -> "books"
        is Audiobook -> "audiobooks"
        is Comicbook -> "comicbooks"
        else -> throw IllegalStateException("Book type not found")
    }
}

/**
 * Returns the plural type name, for example "audiobooks" for an Audiobook.
 */
fun bookTypeName(book: IBook): String = book.type()
