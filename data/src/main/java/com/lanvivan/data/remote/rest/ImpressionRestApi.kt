/*
 * Retrofit endpoints to read, list, create, edit and delete impressions and to fetch emotion
 * ratings. Resource-scoped calls build their path from resourceType and the resource uuid.
 * Single-impression calls use only the impression uuid, so an impression created under a book is
 * later edited or deleted by its own uuid.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.EmotionRatingResult
import com.lanvivan.data.remote.results.ImpressionResult
import com.lanvivan.data.remote.results.ImpressionsResult
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Completable
import rx.Single

/**
 * Impressions of books, comics and audiobooks. resourceType is "books", "comicbooks" or
 * "audiobooks".
 */
interface ImpressionRestApi {

    @GET("api/v5/impressions/{impression_uuid}")
    fun getImpression(@Path("impression_uuid") uuid: String): Single<ImpressionResult>

    /** The signed-in user's impression of the resource. */
    @GET("api/v5/{resource_type}/{resource_uuid}/impression")
    fun getMyImpression(@Path("resource_type") resourceType: String, @Path("resource_uuid") resourceUuid: String): Single<ImpressionResult>

    /**
     * Paged by query: getImpressions("books", "u1", 2, 20) requests
     * api/v5/books/u1/impressions?page=2&per_page=20.
     */
    @GET("api/v5/{resource_type}/{resource_uuid}/impressions")
    fun getImpressions(
        @Path("resource_type") resourceType: String,
        @Path("resource_uuid") resourceUuid: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<ImpressionsResult>

    @GET("api/v5/users/{login}/impressions")
    fun getUserImpressions(@Path("login") login: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<ImpressionsResult>

    @GET("api/v5/{resource_type}/{resource_uuid}/emotion_ratings")
    fun getEmotionRating(@Path("resource_type") resourceType: String, @Path("resource_uuid") resourceUuid: String): Single<EmotionRatingResult>

    /**
     * A null content or emotions is left out of the form, and each emotion becomes its own
     * impression[emotions][] field, so an empty list sends no emotions field at all.
     */
    @FormUrlEncoded
    @POST("api/v5/{resource_type}/{resource_uuid}/impressions")
    fun createImpression(
        @Path("resource_type") resourceType: String,
        @Path("resource_uuid") resourceUuid: String,
        @Field("impression[content]") content: String?,
        @Field("impression[emotions][]") emotions: List<String>?
    ): Single<ImpressionResult>

    /**
     * Uses the same fields and null handling as createImpression, sent as a PUT to the
     * impression's own path.
     */
    @FormUrlEncoded
    @PUT("api/v5/impressions/{impression_uuid}")
    fun updateImpression(
        @Path("impression_uuid") uuid: String,
        @Field("impression[content]") content: String?,
        @Field("impression[emotions][]") emotions: List<String>?
    ): Single<ImpressionResult>

    /**
     * Completes on a 2xx status without reading a response body.
     */
    @DELETE("api/v5/impressions/{impression_uuid}")
    fun deleteImpression(@Path("impression_uuid") uuid: String): Completable
}
