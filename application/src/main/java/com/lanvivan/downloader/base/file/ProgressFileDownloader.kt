/*
 * Opens download streams while reporting read progress for each URI. A network interceptor wraps
 * every response body in ProgressResponseBody, whose source counts bytes as the caller reads them.
 * On each read it calls back with the running total and the Content-Length. The interceptor turns
 * these into a 0..1 fraction and passes it to the listener registered for the request URL.
 * Progress fires only while the returned stream is consumed, so a listener added before openStream
 * sees every update.
 */
package com.lanvivan.downloader.base.file

import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.utils.logger.warning
import java.io.InputStream
import kotlin.math.max
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.Okio

class ProgressFileDownloader(builder: OkHttpClient.Builder) : IProgressFileDownloader {

    /**
     * Keyed by URI string, with at most one listener per key, which addOnProgressListener
     * enforces.
     */
    private val listeners = mutableMapOf<String, (Progress) -> Unit>()

    private val baseDownloader = BaseFileDownloader(
        builder.addNetworkInterceptor(Interceptor { chain ->
            val uri: String = chain.request().url().toString()
            val response = chain.proceed(chain.request())
            response.newBuilder()
                .body(ProgressResponseBody(response.body()!!) { bytesRead, contentLength ->
                    // Without a known total no progress is reported
                    if (contentLength == null) {
                        warning("ProgressFileDownloader") { "missing 'Content-Length' for uri $uri" }
                    } else {
                        // Example: 1200 bytes read against a Content-Length of 1000 is clamped to
                        // 1.0 and logged.
                        val progress = if (bytesRead > contentLength) {
                            warning("ProgressFileDownloader") { "read ($bytesRead) more than total ($contentLength), uri = $uri" }
                            1.0
                        } else {
                            // An empty body counts as complete; otherwise 250 of 1000 bytes gives
                            // 0.25.
                            if (contentLength == 0L) 1.0 else bytesRead.toDouble() / contentLength
                        }

                        listeners[uri]?.invoke(Progress(progress))
                    }
                })
                .build()
        })
            .build()
    )

    override fun openStream(uri: String): InputStream {
        return baseDownloader.openStream(uri)
    }

    override fun addOnProgressListener(
        uri: String,
        onProgressListener: (Progress) -> Unit
    ) {
        // A second registration for the same URI throws IllegalArgumentException instead of
        // replacing the first.
        require(uri !in listeners) { "addOnProgressListener(): listener for uri $uri already exists" }

        listeners[uri] = onProgressListener
    }

    override fun removeOnProgressListener(uri: String) {
        // Removing a URI with no listener does nothing.
        listeners -= uri
    }

    private class ProgressResponseBody(
        private val responseBody: ResponseBody,
        private val progressListener: (bytesRead: Long, contentLength: Long?) -> Unit
    ) : ResponseBody() {

        /**
         * Cached so that every source() call returns the same counting source, keeping one running
         * total per body.
         */
        private var bufferedSource: BufferedSource? = null

        override fun contentLength() = responseBody.contentLength()

        override fun contentType() = responseBody.contentType()

        override fun source(): BufferedSource {
            return bufferedSource
                ?: Okio.buffer(wrapSource(responseBody.source())).also { bufferedSource = it }
        }

        private fun wrapSource(source: Source): Source {
            return object : ForwardingSource(source) {
                private var bytesRead = 0L

                /**
                 * Runs the callback on every read, including the final -1 at end of stream. max(0,
                 * delta) keeps the -1 out of the total, but the total is still reported.
                 */
                override fun read(sink: Buffer, byteCount: Long): Long {
                    return super.read(sink, byteCount).also { delta ->
                        bytesRead += max(0L, delta)
                        val contentLength = responseBody.contentLength()
                        progressListener.invoke(
                            bytesRead,
                            contentLength.takeIf { it != -1L }
                        )
                    }
                }
            }
        }
    }

    companion object
}
