/*
 * Retrofit endpoints to create, read, edit, list and delete quotes, listed per user, per book, and
 * per user within a book. A quote is created under its book's uuid, then read, edited or deleted
 * by its own uuid.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.QuoteResult
import com.lanvivan.data.remote.results.QuoteGroupsResult
import com.lanvivan.data.remote.results.QuotesResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Completable
import rx.Single

interface QuoteRestApi {

    @GET("api/v5/users/{login}/quotes")
    fun getUserQuotes(@Path("login") login: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<QuoteGroupsResult>

    @GET("api/v5/books/{book_uuid}/users/{login}/quotes")
    fun getUserQuotesForBook(
        @Path("book_uuid") bookUuid: String,
        @Path("login") login: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<QuotesResult>

    /**
     * Nullable comment and progress are left out of the form when null, and isHidden is sent as
     * true or false.
     */
    @FormUrlEncoded
    @POST("api/v5/books/{book_uuid}/quotes")
    fun createQuote(
        @Path("book_uuid") bookUuid: String,
        @Field("quote[content]") content: String,
        @Field("quote[comment]") comment: String?,
        @Field("quote[cfi]") cfi: String,
        @Field("quote[color]") color: String,
        @Field("quote[hidden]") isHidden: Boolean,
        @Field("quote[progress]") progress: Int?
    ): Single<QuoteResult>

    @GET("api/v5/quotes/{quote_uuid}")
    fun getQuote(@Path("quote_uuid") uuid: String): Single<QuoteResult>

    /**
     * Takes no progress, so an edit never sends quote[progress].
     */
    @FormUrlEncoded
    @PUT("api/v5/quotes/{quote_uuid}")
    fun updateQuote(
        @Path("quote_uuid") quoteUuid: String,
        @Field("quote[content]") content: String,
        @Field("quote[comment]") comment: String?,
        @Field("quote[cfi]") cfi: String,
        @Field("quote[color]") color: String,
        @Field("quote[hidden]") isHidden: Boolean
    ): Single<QuoteResult>

    /**
     * sortByLikes becomes a query flag: ("u1", true, 1, 20) gives
     * ?sort_by_likes=true&page=1&per_page=20.
     */
    @GET("api/v5/books/{book_uuid}/quotes")
    fun getBookQuotes(
        @Path("book_uuid") bookUuid: String,
        @Query("sort_by_likes") sortByLikes: Boolean,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<QuotesResult>

    /**
     * Completes on success without reading a body.
     */
    @DELETE("api/v5/quotes/{quote_uuid}")
    fun deleteQuote(@Path("quote_uuid") quoteUuid: String): Completable
}
