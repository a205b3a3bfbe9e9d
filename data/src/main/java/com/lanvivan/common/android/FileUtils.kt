/*
 * Storage and URL helpers. One finds a secondary external files directory, such as a removable
 * card. Others classify a URL by the MIME type its file extension maps to.
 */
package com.lanvivan.common.android

import android.content.Context
import android.os.StatFs
import android.webkit.MimeTypeMap

import com.lanvivan.common.nullIfEmptyString

import java.io.File

/**
 * Get the available space in bytes
 */
fun File.getAvailableSpace(): Long = StatFs(path).availableBytes

fun Context.hasExternalFilesDir(): Boolean = getSdCardDir() != null

/**
 * Returns the most likely external sd card dir
 */
fun Context.getSdCardDir(): File? {
    val public = getExternalFilesDir(null)?.absolutePath
    // Drops null entries, the primary external directory and any path containing
    // storage/emulated/0, then takes the first remaining one. The result is null when only primary
    // storage exists.
    return getExternalFilesDirs(null).asSequence().filterNotNull()
        .filter { it.absolutePath != public && it.absolutePath.contains("storage/emulated/0").not() }
        .elementAtOrNull(0)
}

fun isHtmlUrl(url: String) = "text/html" == getMimeType(url)

fun isImageUrl(url: String) = imageMimeTypes.contains(getMimeType(url))

private fun getMimeType(url: String) =
    url.getFileExtensionFromUrl()?.let(MimeTypeMap.getSingleton()::getMimeTypeFromExtension)

private fun String.getFileExtensionFromUrl() = MimeTypeMap.getFileExtensionFromUrl(this).nullIfEmptyString()

private val imageMimeTypes = arrayOf("image/bmp", "image/gif", "image/jpeg", "image/png", "image/svg+xml", "image/tiff", "image/webp")
