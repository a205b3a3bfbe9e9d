/*
 * Given a throwable, it subscribes to the held single and fails with that throwable if a bitmap
 * arrives; otherwise the single's own error passes through.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

private class ComicsReaderPresenterRetryError(
    private val single: Single<Bitmap>
) : Function<Throwable, SingleSource<Bitmap>> {
    override fun apply(e: Throwable): SingleSource<Bitmap> = single.flatMap { Single.error(e) }
}
