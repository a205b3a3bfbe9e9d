package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.EncryptionKeyResult
import retrofit2.http.GET
import retrofit2.http.Url
import rx.Single

interface EncryptionKeyRestApi {

    /** The key at the url that a book's or comic's metadata names. */
    @GET
    fun getKey(@Url url: String): Single<EncryptionKeyResult>
}
