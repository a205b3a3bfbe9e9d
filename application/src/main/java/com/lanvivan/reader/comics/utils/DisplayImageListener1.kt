/*
 * Turns Universal Image Loader callbacks into two Kotlin lambdas. A non-null bitmap goes to
 * onSuccess, and a null bitmap or a failed load goes to onFailure as an exception. uri, onSuccess
 * and onFailure are lateinit and must all be set before loading ends, or reading them throws.
 */
package com.lanvivan.reader.comics.utils

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

class DisplayImageListener1 : SimpleImageLoadingListener() {

    lateinit var uri: String

    lateinit var onSuccess: (bitmap: Bitmap) -> Unit

    lateinit var onFailure: (throwable: Throwable) -> Unit

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        if (loadedImage != null) {
            onSuccess(loadedImage)
        } else {
            onFailure(RuntimeException("Loaded image is null, uri = $uri"))
        }
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        // Uses the fail reason's cause, and falls back to a generic exception when the reason or
        // its cause is null.
        onFailure(
            failReason?.cause ?: RuntimeException("Unexpected error")
        )
    }

}
