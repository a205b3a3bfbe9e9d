package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.SeledkaResult
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Single

interface MixedBooksRestApi {

    /** The books, audiobooks and comics a user reads now, most recent first. */
    @GET("api/v5/users/{login}/now_reading")
    fun getNowReading(@Path("login") login: String): Single<SeledkaResult>
}
