/*
 * Sends results the same way as DisplayImageListener1, success to one lambda and failure to the
 * other. Here the callbacks and uri are fixed in the constructor, so none of them can be left
 * unset.
 */
package com.lanvivan.reader.comics.utils

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

class DisplayImageListener2(
    private val onSuccess: (bitmap: Bitmap) -> Unit,
    private val onFailure: (throwable: Throwable) -> Unit,
    private val imageUri: String
) : SimpleImageLoadingListener() {

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        if (loadedImage != null) {
            onSuccess(loadedImage)
        } else {
            // this.imageUri is the constructor value, since the loader-supplied parameter of the
            // same name shadows it.
            onFailure(RuntimeException("Loaded image is null, uri = ${this.imageUri}"))
        }
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        onFailure(
            failReason?.cause ?: RuntimeException("Unexpected error")
        )
    }
}
