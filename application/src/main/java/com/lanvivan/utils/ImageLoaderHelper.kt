package com.lanvivan.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.annotation.DrawableRes
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer
import com.nostra13.universalimageloader.core.download.ImageDownloader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds the app's two image loaders: one caches on disk in the cache directory, which the system
 * may clear; the persistent one keeps its files (covers of downloaded audiobooks, the user's own
 * images) in the files directory. The application hands in its context with [init].
 */
object ImageLoaderHelper {
    private lateinit var appContext: Context
    private val loaders = HashMap<Boolean, ImageLoader>()

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @Synchronized
    fun get(persistent: Boolean): ImageLoader = loaders.getOrPut(persistent) {
        val root = if (persistent) appContext.filesDir else appContext.cacheDir
        object : ImageLoader() {}.apply {
            init(
                ImageLoaderConfiguration.Builder(appContext)
                    .diskCache(UnlimitedDiskCache(File(root, "images")))
                    .defaultDisplayImageOptions(cachedOptions().build())
                    .build(),
            )
        }
    }

    /**
     * Stops the loaders and deletes what they cached; the next [get] makes them anew.
     */
    @Synchronized
    fun release() {
        loaders.values.forEach {
            it.clearMemoryCache()
            it.clearDiskCache()
            it.destroy()
        }
        loaders.clear()
    }

    fun createDrawableUri(@DrawableRes resId: Int): String = ImageDownloader.Scheme.DRAWABLE.wrap(resId.toString())

    /**
     * Null when the image fails to load or the load is cancelled.
     */
    suspend fun loadImageAsync(uri: String, loader: ImageLoader, size: ImageSize): Bitmap? =
        suspendCancellableCoroutine { continuation ->
            loader.loadImage(uri, size, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    if (continuation.isActive) continuation.resume(loadedImage)
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    if (continuation.isActive) continuation.resume(null)
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                    if (continuation.isActive) continuation.resume(null)
                }
            })
        }
}

private fun cachedOptions(withCaching: Boolean = true): DisplayImageOptions.Builder =
    DisplayImageOptions.Builder().cacheInMemory(withCaching).cacheOnDisk(withCaching)

fun imageLoader(persistent: Boolean = false): ImageLoader = ImageLoaderHelper.get(persistent)

fun getRoundedImageOptions(cornerRadius: Int): DisplayImageOptions = getRoundedImageOptions(RoundedOptions(cornerRadius, 0))

fun getRoundedImageOptions(options: RoundedOptions): DisplayImageOptions =
    cachedOptions(options.withCaching)
        .imageScaleType(ImageScaleType.EXACTLY)
        .displayer(RoundedBitmapDisplayer(options.cornerRadius))
        .build()

/**
 * A circle for a square image whose side is twice the radius.
 */
fun getCircleImageOptions(radius: Int): DisplayImageOptions = getRoundedImageOptions(radius)

fun getBookCoverImageOptions(coverSize: Int): DisplayImageOptions = getRoundedImageOptions(RoundedOptions(0, coverSize))

val trophyImageOptions: DisplayImageOptions = cachedOptions().build()
