/*
 * Keeps named text files in a subdirectory of the app cache, and writes, reads and deletes them by
 * name.
 */
package com.lanvivan.data.local.store

import android.content.Context

import java.io.File

class GoodNewsFileStore(private val context: Context) {

    companion object {
        private const val CONTENT_DIRECTORY = "good_news_content"
    }

    /**
     * Recomputed on every access, so the directory is created again after removeContent deletes
     * it.
     */
    private val contentDirectory: File
        get() {
            val dir = File(context.cacheDir, CONTENT_DIRECTORY)

            if (!dir.exists()) {
                dir.mkdirs()
            }

            return dir
        }

    fun getContent(name: String): String {
        // Throws if no file with this name has been saved.
        return File(contentDirectory, name).readText()
    }

    fun removeContent() {
        contentDirectory.deleteRecursively()
    }

    fun saveContent(name: String, content: String) {
        val contentFile = File(contentDirectory, name)
        contentFile.writeBytes(content.toByteArray())
    }
}
