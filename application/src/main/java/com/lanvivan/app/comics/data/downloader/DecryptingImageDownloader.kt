/*
 * Serves local image files decrypted: the URI is cut with substringBeforeBar, the base
 * ImageDownloader opens the file, and the stream is passed through decrypt with the context.
 */
package com.lanvivan.app.comics.data.downloader

import android.content.Context
import com.lanvivan.app.comics.data.ImageDownloader
import com.lanvivan.data.utils.decrypt
import com.lanvivan.reader.comics.utils.substringBeforeBar
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient

class DecryptingImageDownloader(
    context: Context,
    httpClient: OkHttpClient
) : ImageDownloader(context, httpClient) {

    @Throws(IOException::class)
    override fun getStreamFromFile(imageUri: String?, extra: Any?): InputStream? {
        // A null URI is passed on as null.
        val stream = super.getStreamFromFile(imageUri?.substringBeforeBar(), extra)
        return stream.decrypt(context)
    }
}
