package com.lanvivan.common.android

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import androidx.annotation.ColorInt

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

/**
 * Files under /storage/emulated/0 go elsewhere; PNG is lossless, so quality 100 is ignored. The
 * stream closes even if compress throws.
 */
fun Bitmap.saveBitmapAsPng(file: File): File = file.apply {
    FileOutputStream(file).use { stream -> this@saveBitmapAsPng.compress(Bitmap.CompressFormat.PNG, 100, stream) }
}

/**
 * Creates a solid color bitmap with dimensions 2x2.
 */
fun createSolidBitmap(@ColorInt color: Int): Bitmap {
    val width = 2
    val height = 2
    // ARGB_8888 keeps the alpha channel of color, so translucent colors stay translucent.
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        eraseColor(color)
    }
}

/**
 * Invalid base64 makes Base64.decode throw IllegalArgumentException.
 */
fun decodeBase64Bitmap(base64String: String): Bitmap =
    Base64.decode(base64String, Base64.DEFAULT).let {
        requireNotNull(BitmapFactory.decodeByteArray(it, 0, it.size)) { "Bytes are not a decodable image" }
    }

object BitmapUtils {

    /**
     * Reads and decodes the image at url on the calling thread; null when it can't be read or
     * decoded.
     */
    @JvmStatic
    fun loadBitmap(url: String): Bitmap? = try {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        null
    }
}
