/*
 * Gives each book uuid its own subdirectory of the app's external files directory, and lists or
 * wipes those subdirectories.
 */
package com.lanvivan.data.local.store

import android.content.Context
import java.io.File

/**
 * Unpacked book contents, one directory a book named by its uuid.
 */
class BookContentFilesStore(private val context: Context) {

    companion object {
        private const val BOOK_CONTENT_DIRECTORY = "book_contents"
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and lazy keeps that
     * first result for the store's whole life.
     */
    private val bookContentDirectory: File? by lazy {
        context.getExternalFilesDir(BOOK_CONTENT_DIRECTORY)
    }

    fun getBookContentDirectory(bookUuid: String, createIfNotExists: Boolean): File {
        val dir = File(bookContentDirectory, bookUuid)
        if (createIfNotExists) {
            dir.mkdirs()
        }
        return dir
    }

    fun getBookUuidsForSavedContents(): List<String> =
        bookContentDirectory?.listFiles()?.filter(File::isDirectory)?.map(File::getName).orEmpty()

    fun removeAllBookContents() {
        bookContentDirectory?.takeIf(File::exists)?.deleteRecursively()
    }
}
