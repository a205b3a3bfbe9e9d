package com.lanvivan.utils

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.IOException

/**
 * Copies a picked document into a temporary file that keeps the document's own name (so its
 * extension still tells the format).
 */
class FileContentResolverUtils(private val contentResolver: ContentResolver) {

    @Throws(IOException::class)
    fun fileFromUri(uri: Uri): File {
        val name = displayName(uri) ?: uri.lastPathSegment ?: throw IOException("No name for $uri")
        val dir = File(System.getProperty("java.io.tmpdir"), "uploads").apply { mkdirs() }
        val file = File(dir, File(name).name)
        val input = contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    private fun displayName(uri: Uri): String? =
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
}
