/*
 * Ignores the incoming bitmap and returns the stored Single, so a flatMap moves from placeholder
 * to preview.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.SingleSource

internal class ReturnSingleOnBitmap2(private val single: Single<Bitmap>) : (Bitmap) -> SingleSource<Bitmap> {
    override fun invoke(bitmap: Bitmap): SingleSource<Bitmap> = single
}
