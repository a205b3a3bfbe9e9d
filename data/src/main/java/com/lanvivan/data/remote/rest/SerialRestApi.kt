/*
 * Fetches editions of a book or audiobook and a book's paged episodes, both as RxJava 2 Singles.
 * variantsType is passed through as the variants_type query value.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.EpisodesResult
import com.lanvivan.data.remote.results.VariantsResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SerialRestApi {

    /** Other editions of a book or an audiobook; resourceType is "books" or "audiobooks". */
    @GET("api/v5/{resource_type}/{uuid}/variants")
    fun getVariants(
        @Path("resource_type") resourceType: String,
        @Path("uuid") uuid: String,
        @Query("variants_type") variantsType: String
    ): Single<VariantsResult>

    /**
     * Episodes exist only under books: ("u1", 1, 20) gives
     * api/v5/books/u1/episodes?page=1&per_page=20.
     */
    @GET("api/v5/books/{book_uuid}/episodes")
    fun getBookEpisodes(@Path("book_uuid") uuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<EpisodesResult>
}
