/*
 * Retrofit endpoints for series: details, paged lists by login or by a supplied URL, paged parts,
 * follow and notification toggles, and editions. Each toggle turns on with a PUT and off with a
 * DELETE to the same path.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.ListSeriesResult
import com.lanvivan.data.remote.results.SeriesIssuesResult
import com.lanvivan.data.remote.results.SeriesResult
import com.lanvivan.data.remote.results.VariantsResult
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Completable
import rx.Single

interface SeriesRestApi {

    @GET("api/v5/series/{series_uuid}")
    fun getSeries(@Path("series_uuid") uuid: String): Single<SeriesResult>

    @GET
    fun getSeriesByUrl(@Url url: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<ListSeriesResult>

    @GET("api/v5/users/{login}/series")
    fun getUserSeries(@Path("login") login: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<ListSeriesResult>

    /**
     * from is always sent, while order is left out when null.
     */
    @GET("api/v5/series/{series_uuid}/parts")
    fun getSeriesParts(
        @Path("series_uuid") uuid: String,
        @Query("from") from: Int,
        @Query("order") order: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<SeriesIssuesResult>

    /**
     * Follow and notification toggles send no body and only report success or the HTTP error.
     */
    @PUT("api/v5/series/{series_uuid}/following")
    fun followSeries(@Path("series_uuid") uuid: String): Completable

    @DELETE("api/v5/series/{series_uuid}/following")
    fun unfollowSeries(@Path("series_uuid") uuid: String): Completable

    @PUT("api/v5/series/{series_uuid}/notifications")
    fun enableNotifications(@Path("series_uuid") uuid: String): Completable

    @DELETE("api/v5/series/{series_uuid}/notifications")
    fun disableNotifications(@Path("series_uuid") uuid: String): Completable

    /**
     * Returns an RxJava 2 Single, unlike the other methods here.
     */
    @GET("api/v5/series/{series_uuid}/variants")
    fun getSeriesVariants(@Path("series_uuid") seriesUuid: String, @Query("variants_type") variantsType: String): io.reactivex.Single<VariantsResult>
}
