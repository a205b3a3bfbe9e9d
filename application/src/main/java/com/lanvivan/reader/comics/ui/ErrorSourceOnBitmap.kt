/*
 * Ignores the bitmap it receives and returns a Single that fails with the stored error.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.SingleSource

internal class ErrorSourceOnBitmap(private val error: Throwable) : (Bitmap) -> SingleSource<Bitmap> {
    override fun invoke(bitmap: Bitmap): SingleSource<Bitmap> = Single.error(error)
}
