package com.lanvivan.reader.comics.utils

import android.graphics.Bitmap
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.imageaware.ImageAware

/**
 * Loads [uri] into [imageAware]; [onSuccess] gets the uri and the bitmap, [onError] the uri and the
 * failure.
 */
fun ImageLoader.displayImage(
    uri: String,
    imageAware: ImageAware,
    options: DisplayImageOptions,
    onSuccess: (String?, Bitmap) -> Unit,
    onError: (String?, Throwable) -> Unit
) {
    val listener = DisplayImageListener1().apply {
        this.uri = uri
        this.onSuccess = { bitmap -> onSuccess(uri, bitmap) }
        this.onFailure = { throwable -> onError(uri, throwable) }
    }
    displayImage(uri, imageAware, options, listener)
}
