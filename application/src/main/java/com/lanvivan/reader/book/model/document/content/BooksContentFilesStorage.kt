/*
 * Gives each book's content directory and the UUIDs of books with saved contents.
 */
package com.lanvivan.reader.book.model.document.content

import java.io.File

interface BooksContentFilesStorage {
    fun getBookContentDirectory(bookUuid: String): File
    val bookUuidsForSavedContents: List<String>
}
