/*
 * Builds the image downloader: each call returns a new DecryptingImageDownloader with a freshly
 * built OkHttpClient from the injected builder.
 */
package com.lanvivan.app.comics.data.downloader

import android.content.Context
import com.lanvivan.app.comics.data.ImageDownloader
import javax.inject.Inject
import okhttp3.OkHttpClient

class ImageDownloaderFactory @Inject constructor(
    private val context: Context,
    private val okHttpClientBuilder: OkHttpClient.Builder
) {
    fun createImageDownloader(): ImageDownloader {
        return DecryptingImageDownloader(context, okHttpClientBuilder.build())
    }
}
