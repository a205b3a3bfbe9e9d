/*
 * Fetches onboarding topics, pages through books for the chosen topics and posts the picked books
 * back.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.BooksResult
import com.lanvivan.data.remote.results.OnboardingTopicsResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Completable
import rx.Single

interface OnboardingRestApi {

    /**
     * Each topic uuid is sent as a repeated topic_uuids[] query parameter.
     */
    @GET("api/v5/onboarding/books")
    fun getBooks(@Query("topic_uuids[]") topicUuids: List<String>, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<BooksResult>

    @GET("api/v5/onboarding/topics")
    fun getTopics(): Single<OnboardingTopicsResult>

    /**
     * JvmSuppressWildcards keeps the List argument free of a wildcard in the Java signature, which
     * Retrofit rejects for body types.
     */
    @POST("api/v5/onboarding/books")
    fun sendBooks(@Body books: Map<String, @JvmSuppressWildcards List<String>>): Completable
}
