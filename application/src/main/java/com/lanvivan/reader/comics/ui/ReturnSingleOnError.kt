package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * The error counterpart of ReturnSingleOnBitmap: the failure of the earlier stage is dropped and
 * the result comes from single instead.
 */
internal class ReturnSingleOnError(private val single: Single<Bitmap>) : (Throwable) -> SingleSource<Bitmap> {
    override fun invoke(error: Throwable): SingleSource<Bitmap> = single
}
