/*
 * Error-resume function that subscribes to the held single and fails with the given throwable once
 * it emits; if the held single fails, its own error propagates.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

private class ComicsReaderPresenterFlatMapError(
    private val single: Single<Bitmap>
) : Function<Throwable, SingleSource<Bitmap>> {
    override fun apply(exception: Throwable): SingleSource<Bitmap> =
        single.flatMap { Single.error(exception) }
}
