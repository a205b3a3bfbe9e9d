/*
 * Forwards each bitmap unchanged to the callback given at construction.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import android.graphics.Bitmap

private class PlaceholderBitmapCallback(
    private val callback: (Bitmap) -> Unit
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        callback(bitmap)
    }
}
