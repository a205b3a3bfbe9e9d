/*
 * Forwards each BooksContentFilesStorage member to BookRepository, adding no logic of its own.
 */
package com.lanvivan.app.reader.documentContent

import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.reader.book.model.document.content.BooksContentFilesStorage
import java.io.File

internal class BooksContentFilesStorageImpl(
    private val bookRepository: BookRepository
) : BooksContentFilesStorage {

    /**
     * A getter, not a stored value, so every read queries the repository again.
     */
    override val bookUuidsForSavedContents: List<String>
        get() = bookRepository.getBookUuidsForSavedContents()

    override fun getBookContentDirectory(bookUuid: String): File {
        return bookRepository.getBookContentDirectory(bookUuid)
    }
}
