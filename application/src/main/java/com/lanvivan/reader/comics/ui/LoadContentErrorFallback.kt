/*
 * On error, runs primary, whose own errors go to ReturnSingleOnError with fallback, then turns any
 * bitmap that comes out into a failure with the original exception.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.SingleSource

internal class LoadContentErrorFallback(
    private val primary: Single<Bitmap>,
    private val fallback: Single<Bitmap>,
) : (Throwable) -> SingleSource<Bitmap> {
    override fun invoke(exception: Throwable): SingleSource<Bitmap> =
        primary
            .onErrorResumeNext(ReturnSingleOnError(fallback))
            .flatMap(ErrorSourceOnBitmap(exception))
}
