/*
 * Fetches the welcome screen for the locale query parameter as an RxJava 2 Single.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.WelcomeScreenResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface WelcomeRestApi {

    @GET("api/v5/welcome_screen")
    fun getWelcomeScreen(@Query("locale") locale: String): Single<WelcomeScreenResult>
}
