package com.lanvivan.data.local.store

import android.content.Context
import com.lanvivan.data.utils.CryptoUtils
import java.io.File

/**
 * Downloaded book archives, one file a book named by its uuid, with the extension of the encrypted
 * files that CryptoUtils.decrypt reads.
 */
class BookFilesStore(context: Context) : FilesStore(context) {

    companion object {
        private const val BOOKS_DIRECTORY = "books"
    }

    private val booksDirectory: File by lazy {
        libraryDir.resolve(BOOKS_DIRECTORY)
    }

    /** The book's archive; its directory is made when createDirectory is set, the file itself is not. */
    fun getBookFile(bookUuid: String, createDirectory: Boolean = true): File {
        if (createDirectory) {
            booksDirectory.mkdirs()
        }
        return booksDirectory.resolve(bookUuid + CryptoUtils.EXT)
    }

    fun isBookDownloaded(bookUuid: String): Boolean = getBookFile(bookUuid, false).let { it.isFile && it.length() > 0 }

    fun getAllBookFiles(): List<File> = booksDirectory.listFiles()?.filter(File::isFile).orEmpty()

    fun removeAllFiles() {
        booksDirectory.takeIf(File::exists)?.deleteRecursively()
    }
}
