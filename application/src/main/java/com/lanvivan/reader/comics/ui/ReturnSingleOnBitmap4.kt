package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * The error counterpart of ReturnSingleOnBitmap: the failure of the earlier stage is dropped and
 * the result comes from single instead.
 */
internal class ReturnSingleOnBitmap4(private val single: Single<Bitmap>) : (Throwable) -> SingleSource<Bitmap> {
    override fun invoke(p1: Throwable): SingleSource<Bitmap> = single
}
