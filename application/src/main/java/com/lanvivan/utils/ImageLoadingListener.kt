/*
 * Adapts Universal Image Loader callbacks to two lambdas: a loaded bitmap goes to onLoadedAction.
 * A load that completes without a bitmap, or one that fails, calls the optional onFailedAction.
 */
package com.lanvivan.utils

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

class ImageLoadingListener(
    private val onLoadedAction: (Bitmap) -> Unit,
    private val onFailedAction: (() -> Unit)?
) : SimpleImageLoadingListener() {
    override fun onLoadingComplete(
        imageUri: String?,
        view: View?,
        loadedImage: Bitmap?
    ) {
        if (loadedImage != null) {
            onLoadedAction(loadedImage)
        } else {
            onFailedAction?.invoke()
        }
    }

    override fun onLoadingFailed(
        imageUri: String?,
        view: View?,
        failReason: FailReason?
    ) {
        // The fail reason is dropped, and the failure action takes no arguments.
        onFailedAction?.invoke()
    }
}
