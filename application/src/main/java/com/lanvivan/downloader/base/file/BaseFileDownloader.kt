/*
 * Opens a remote URI as a byte stream through the supplied OkHttpClient, running the call
 * synchronously through Firebase Performance's OkHttp wrapper so the request is measured.
 */
package com.lanvivan.downloader.base.file

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.HttpException
import retrofit2.Response

class BaseFileDownloader(
    private val okHttpClient: OkHttpClient
) : IFileDownloader {
    override fun openStream(uri: String): InputStream {
        val request = Request.Builder()
            .url(uri)
            .build()

        val response = FirebasePerfOkHttpClient.execute(
            okHttpClient.newCall(request)
        )

        // A non-successful status is thrown as Retrofit's HttpException, carrying the error body,
        // so callers get no stream for a failed status.
        if (!response.isSuccessful) {
            throw HttpException(Response.error<Any>(response.body()!!, response))
        }

        // The caller owns this stream; closing it releases the response.
        return response.body()!!.byteStream()
    }
}
