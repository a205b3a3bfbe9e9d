/*
 * Bitmap callback that accepts any bitmap and does nothing with it.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import com.lanvivan.common.ignore

internal object EmptyBitmapConsumer : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) = ignore()
}
