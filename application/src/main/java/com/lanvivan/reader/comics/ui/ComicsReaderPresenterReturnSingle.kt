/*
 * Flat-map function that discards the incoming bitmap and switches to the single supplied at
 * construction.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

private class ComicsReaderPresenterReturnSingle(
    private val single: Single<Bitmap>
) : Function<Bitmap, SingleSource<Bitmap>> {
    override fun apply(bitmap: Bitmap) = single
}
