package com.lanvivan.data.local.store

import android.content.Context
import java.io.File

/**
 * Downloaded book archives, one file a book named by its uuid.
 */
class BookFilesStore(context: Context) : FilesStore(context) {

    companion object {
        private const val BOOKS_DIRECTORY = "books"
        private const val BOOK_EXTENSION = "zip"
    }

    private val booksDirectory: File by lazy {
        libraryDir.resolve(BOOKS_DIRECTORY)
    }

    /** The book's archive; its directory is made when createDirectory is set, the file itself is not. */
    fun getBookFile(bookUuid: String, createDirectory: Boolean = true): File {
        if (createDirectory) {
            booksDirectory.mkdirs()
        }
        return booksDirectory.resolve("$bookUuid.$BOOK_EXTENSION")
    }

    fun isBookDownloaded(bookUuid: String): Boolean = getBookFile(bookUuid, false).let { it.isFile && it.length() > 0 }

    fun getAllBookFiles(): List<File> = booksDirectory.listFiles()?.filter(File::isFile).orEmpty()

    fun removeAllFiles() {
        booksDirectory.takeIf(File::exists)?.deleteRecursively()
    }
}
