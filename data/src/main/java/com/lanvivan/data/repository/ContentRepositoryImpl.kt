/*
 * Serves text content either from a GoodNewsFileStore or from an HTTP GET. Local reads and saves
 * both key files by the URL-safe Base64 of the given string, so content saved under a name is
 * found by getContent with an equal url and local set to true. Remote fetches run through an
 * OkHttp client wrapped by Firebase performance monitoring. Neither path touches the other: a
 * remote fetch is not cached to the store.
 */
package com.lanvivan.data.repository

import android.util.Base64
import com.lanvivan.data.local.store.GoodNewsFileStore
import com.lanvivan.domain.repository.ContentRepository
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.net.URLDecoder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import rx.Single

/**
 * Content repository backed by the network and a [GoodNewsFileStore].
 * @param okHttpClientBuilder [OkHttpClient] builder.
 * @param fileStore [GoodNewsFileStore].
 */
class ContentRepositoryImpl(
        okHttpClientBuilder: OkHttpClient.Builder,
        private val fileStore: GoodNewsFileStore
) : ContentRepository {

    /**
     * Built once at construction, so changes made to the builder afterwards do not affect this
     * client.
     */
    private val client = okHttpClientBuilder.build()

    private fun String.base64Encode(): String {
        // URL_SAFE replaces '+' and '/' with '-' and '_', so a URL never yields a '/' in the file
        // key.
        return Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.URL_SAFE)
    }

    private fun getLocalContent(url: String): String {
        return fileStore.getContent(url.base64Encode())
    }

    private fun fetchRemoteContent(url: String): String {
        return FirebasePerfOkHttpClient.execute(
                client.newCall(
                        Request.Builder()
                                .url(URLDecoder.decode(url, "UTF-8"))
                                .build()
                )
        ).use { response ->
            response
                    .takeIf(Response::isSuccessful)
                    ?.body()
                    ?.string()
                    .orEmpty()
        }
    }

    override fun getContent(url: String, local: Boolean): Single<String> {
        return when (local) {
            // fromCallable defers the I/O until subscription and turns thrown exceptions into
            // onError.
            true -> Single.fromCallable { getLocalContent(url) }
            else -> Single.fromCallable { fetchRemoteContent(url) }
        }
    }

    override fun removeContent() {
        fileStore.removeContent()
    }

    override fun saveContent(name: String, content: String) {
        fileStore.saveContent(name.base64Encode(), content)
    }
}
