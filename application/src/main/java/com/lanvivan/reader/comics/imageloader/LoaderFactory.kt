/*
 * Builds ILoader wrappers around two process-wide image loader singletons, one for content and one
 * for previews. Each singleton is initialized on its first request with the caller's context, disk
 * cache and downloader. Later requests reuse that configuration and ignore the arguments they
 * pass.
 */
package com.lanvivan.reader.comics.imageloader

import android.content.Context
import android.graphics.Bitmap
import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.download.ImageDownloader

object LoaderFactory {

	private fun createLoader(
		loader: ImageLoader,
		context: Context,
		diskCache: BaseDiskCache,
		imageDownloader: ImageDownloader,
		tag: String
	) = loader.apply {
		if (!isInited) {
			initImageLoader(
				imageLoader = this,
				context = context,
				diskCache = diskCache,
				imageDownloader = imageDownloader
			)
		}
	}.let { Loader(it, tag) }

	private fun createDisplayOptions(): DisplayImageOptions {
		// Default options turn on memory and disk caching and decode as RGB_565, at two bytes per
		// pixel.
		return DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build()
	}

	private fun initImageLoader(
		imageLoader: ImageLoader,
		context: Context,
		diskCache: BaseDiskCache,
		imageDownloader: ImageDownloader
	) {
		// Uses ten threads at the lowest thread priority, a weakly referenced memory cache and at
		// most 100 disk cache files.
		imageLoader.init(
			ImageLoaderConfiguration
				.Builder(context)
				.threadPoolSize(10)
				.threadPriority(1)
				.diskCache(diskCache)
				.memoryCache(WeakMemoryCache())
				.imageDownloader(imageDownloader)
				.defaultDisplayImageOptions(createDisplayOptions())
				.diskCacheFileCount(100)
				.build()
		)
	}

	/**
	 * Each call returns a new wrapper around the shared UIL instance, tagged for content logs.
	 */
	fun getContentLoader(context: Context, diskCache: BaseDiskCache, imageDownloader: ImageDownloader): ILoader {
		return createLoader(
			loader = UIL,
			context = context,
			diskCache = diskCache,
			imageDownloader = imageDownloader,
			tag = "ContentImageLoader"
		)
	}

	/**
	 * Same as getContentLoader, but backed by AnotherUIL.
	 */
	fun getPreviewLoader(context: Context, diskCache: BaseDiskCache, imageDownloader: ImageDownloader): ILoader {
		return createLoader(
			loader = AnotherUIL,
			context = context,
			diskCache = diskCache,
			imageDownloader = imageDownloader,
			tag = "PreviewImageLoader"
		)
	}
}
