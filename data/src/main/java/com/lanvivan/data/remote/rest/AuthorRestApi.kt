/*
 * Declares the Retrofit requests for one author, found by uuid or by name, and for that author's
 * audiobooks, books, comicbooks, series and grouped works, each returned as an RxJava 1 Single.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.AudiobooksResult
import com.lanvivan.data.remote.results.AuthorResult
import com.lanvivan.data.remote.results.AuthorWorksResult
import com.lanvivan.data.remote.results.BooksResult
import com.lanvivan.data.remote.results.ComicbooksResult
import com.lanvivan.data.remote.results.ListSeriesResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Single

interface AuthorRestApi {

    @GET("api/v5/authors/{author_uuid}")
    fun getAuthorByUuid(@Path("author_uuid") uuid: String): Single<AuthorResult>

    /**
     * Looks the author up by the name query instead of a path uuid, and returns the same
     * AuthorResult as getAuthorByUuid.
     */
    @GET("api/v5/authors")
    fun getAuthorByName(@Query("name") name: String): Single<AuthorResult>

    /**
     * Fetches the author's audiobooks page by page. A null role, orderBy or orderDirection is left
     * out of the query string, while page and perPage are always sent.
     */
    @GET("api/v5/authors/{author_uuid}/audiobooks")
    fun getAuthorAudiobooks(
        @Path("author_uuid") uuid: String,
        @Query("role") role: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("order_by") orderBy: String?,
        @Query("order_direction") orderDirection: String?
    ): Single<AudiobooksResult>

    @GET("api/v5/authors/{author_uuid}/books")
    fun getAuthorBooks(
        @Path("author_uuid") uuid: String,
        @Query("role") role: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("order_by") orderBy: String?,
        @Query("order_direction") orderDirection: String?
    ): Single<BooksResult>

    /**
     * Unlike the audiobook and book lists, this call takes only order_by and no order_direction.
     */
    @GET("api/v5/authors/{author_uuid}/comicbooks")
    fun getAuthorComicbooks(
        @Path("author_uuid") uuid: String,
        @Query("role") role: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("order_by") orderBy: String?
    ): Single<ComicbooksResult>

    @GET("api/v5/authors/{author_uuid}/series")
    fun getAuthorSeries(
        @Path("author_uuid") uuid: String,
        @Query("role") role: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<ListSeriesResult>

    @GET("api/v5/authors/{author_uuid}/works")
    fun getAuthorWorks(@Path("author_uuid") uuid: String, @Query("per_group") perGroup: Int): Single<AuthorWorksResult>
}
