/*
 * On error, subscribes to single, then turns its success into a failure with the original
 * exception; a failure of single passes through.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.SingleSource

internal class LoadContentErrorFlatMap(private val single: Single<Bitmap>) :
    (Throwable) -> SingleSource<Bitmap> {
    override fun invoke(exception: Throwable): SingleSource<Bitmap> =
        single.flatMap(ErrorSourceOnBitmap(exception))
}
