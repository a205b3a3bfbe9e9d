/*
 * Renders a view into a bitmap the caller supplies, and builds solid-color bitmaps from color
 * resources. Rendering reports success or failure through callbacks instead of throwing.
 */
package com.lanvivan.reader.book.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat

private val mainHandler: Handler = Handler(Looper.getMainLooper())

internal inline fun View.drawToBitmap(bitmap: Bitmap,
                                      crossinline onCreated: (Bitmap) -> Unit,
                                      crossinline onError: (Throwable?) -> Unit) {
    // Any Throwable raised while wrapping or drawing is passed to onError, including one thrown by
    // onCreated itself.
    try {
        // Canvas can only wrap a mutable bitmap. The view draws at its own laid-out size, starting
        // from the top-left corner.
        val canvas = Canvas(bitmap)
        draw(canvas)
        onCreated(bitmap)
    } catch (t: Throwable) {
        onError(t)
    }
}

/**
 * Creates [Bitmap] of [colorId] color.
 */
internal fun createColoredBitmap(context: Context, width: Int, height: Int, colorId: Int): Bitmap {
    // ARGB_8888 uses four bytes per pixel, so a 100x50 bitmap takes 20,000 bytes.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    val p = Paint()
    p.color = ContextCompat.getColor(context, colorId)

    val c = Canvas(bitmap)
    c.drawRect(0f, 0f, width.toFloat(), height.toFloat(), p)

    return bitmap
}
