/*
 * Keeps string values as files under one directory, one file per key, named by the key. The
 * directory is created on the first write, and a missing directory reads as empty. I/O errors are
 * printed and then swallowed, so a failed write is silent and a failed read returns null.
 */
package com.lanvivan.reader.book.data.cache

import java.io.File

internal class DiskStorage(private val directory: File) : IStorage<String, String> {

    override fun put(key: String, value: String) {
        try {
            if (!directory.exists()) directory.mkdirs()

            val file = File(directory, key)

            file.createNewFile()
            file.writeText(value)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun clear() {
        // Removes the directory itself as well; the next put creates it again.
        if (directory.exists()) directory.deleteRecursively()
    }

    fun readValue(key: String): String? {
        try {
            if (!directory.exists()) return null

            return File(directory, key)
                .takeIf { it.exists() }
                ?.readText()

        } catch (exception: Exception) {
            exception.printStackTrace()
            return null
        }
    }
}
