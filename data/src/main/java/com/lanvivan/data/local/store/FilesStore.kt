package com.lanvivan.data.local.store

import android.content.Context
import java.io.File

/**
 * Base of the stores that keep downloaded files in the app's library directory on internal storage.
 */
open class FilesStore(private val context: Context) {

    protected val libraryDir: File by lazy {
        getLibraryDir(context).apply { mkdirs() }
    }

    companion object {
        private const val LIBRARY_DIRECTORY = "library"

        fun getLibraryDir(context: Context) = File(context.filesDir, LIBRARY_DIRECTORY)
    }
}
