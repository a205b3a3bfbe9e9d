/*
 * Ignores the incoming bitmap and returns the stored Single, so a flatMap waits on content after
 * the preview.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.SingleSource

internal class ReturnSingleOnBitmap(private val single: Single<Bitmap>) : (Bitmap) -> SingleSource<Bitmap> {
    override fun invoke(bitmap: Bitmap): SingleSource<Bitmap> = single
}
