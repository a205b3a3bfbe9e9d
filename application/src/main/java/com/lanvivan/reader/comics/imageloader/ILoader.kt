/*
 * Loads an image URI into a target with success and error callbacks, and can cancel one target or
 * stop all loading.
 */
package com.lanvivan.reader.comics.imageloader

import android.graphics.Bitmap
import com.nostra13.universalimageloader.core.imageaware.ImageAware

interface ILoader {
	val tag: String?

	fun load(uri: String, imageAware: ImageAware, onSuccess: (String?, Bitmap) -> Unit, onError: (String?, Throwable) -> Unit)
	fun cancel(imageAware: ImageAware)
	fun stop()
}
