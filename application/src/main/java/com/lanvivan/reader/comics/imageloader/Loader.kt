/*
 * Adapts a Universal Image Loader instance to ILoader and logs loads and cancels at debug level
 * under the given tag.
 */
package com.lanvivan.reader.comics.imageloader

import android.graphics.Bitmap
import android.net.Uri
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.utils.displayImage
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.imageaware.ImageAware

class Loader(
	private val imageLoader: ImageLoader,
	override val tag: String
) : ILoader {

	override fun load(uri: String, imageAware: ImageAware, onSuccess: (String?, Bitmap) -> Unit, onError: (String?, Throwable) -> Unit) {
		imageLoader.displayImage(
			uri,
			imageAware,
			DisplayImageOptions.Builder()
				.cacheOnDisk(Uri.parse(uri).scheme?.startsWith("file") != true)
				.build(),
			onSuccess,
			onError
		)
		// tag is non-null here, so this logs whenever debug priority is enabled.
		tag?.let { logTag ->
			val priority = Logger.Priority.DEBUG
			if (priority >= Logger.minPriority) {
				Logger.log(priority, logTag, "load(): id = ${imageAware.id}", null)
			}
		}
	}

	override fun cancel(imageAware: ImageAware) {
		imageLoader.cancelDisplayTask(imageAware)
		tag?.let { logTag ->
			val priority = Logger.Priority.DEBUG
			if (priority >= Logger.minPriority) {
				Logger.log(priority, logTag, "cancel(): id = ${imageAware.id}", null)
			}
		}
	}

	override fun stop() {
		// Stops the whole underlying loader, which affects every Loader wrapping the same
		// instance.
		imageLoader.stop()
	}
}
