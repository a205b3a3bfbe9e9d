/*
 * Delivers a bitmap to the wrapped SingleEmitter as its success value.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.SingleEmitter

internal class SuccessToEmitter(private val emitter: SingleEmitter<Bitmap>) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) = emitter.onSuccess(bitmap)
}
