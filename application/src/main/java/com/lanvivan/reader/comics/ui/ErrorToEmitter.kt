/*
 * Passes a Throwable to the wrapped SingleEmitter as its error signal.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import io.reactivex.SingleEmitter

internal class ErrorToEmitter(private val emitter: SingleEmitter<Bitmap>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = emitter.onError(error)
}
