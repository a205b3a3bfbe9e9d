/*
 * Flat-map function that ignores the incoming bitmap and returns a Single failing with the
 * exception captured at construction.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

private class ComicsReaderPresenterErrorSingle(
    private val exception: Throwable
) : Function<Bitmap, SingleSource<Bitmap>> {
    override fun apply(bitmap: Bitmap): SingleSource<Bitmap> {
        return Single.error(exception)
    }
}
