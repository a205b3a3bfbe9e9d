/*
 * Callbacks that a book list item raises to open, add, download or remove a book.
 */
package com.lanvivan.app.views

import com.lanvivan.domain.model.IBook

interface BookItemListener {

    fun onBookClick(book: IBook)

    fun onBookAdd(book: IBook)

    fun onBookDownload(book: IBook)

    fun onBookRemove(book: IBook)
}
