/*
 * Manages per-book directories for page numerations under the app's external files directory.
 */
package com.lanvivan.data.local.store

import android.content.Context

import java.io.File

class PageNumerationFilesStore(private val context: Context) {

    companion object {
        private const val BOOK_PAGE_NUMERATION_DIRECTORY = "book_page_numerations"
    }

    /**
     * Resolved once, on first use, and nullable because getExternalFilesDir returns null when
     * external storage is unavailable.
     */
    private val bookNumerationDirectory: File? by lazy {
        context.getExternalFilesDir(BOOK_PAGE_NUMERATION_DIRECTORY)
    }

    fun getPageNumerationDirectory(bookUuid: String, createIfNotExists: Boolean): File {
        val dir = File(bookNumerationDirectory, bookUuid)
        if (createIfNotExists) {
            dir.mkdirs()
        }
        return dir
    }

    fun removeAllPageNumerations() {
        bookNumerationDirectory?.takeIf(File::exists)?.deleteRecursively()
    }
}
