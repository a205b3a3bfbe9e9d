/*
 * Creates and deletes a book's bookmarks, returning RxJava 2 types, unlike the rx-based interfaces
 * beside it.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.BookmarkResult
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface BookmarkRestApi {

    /**
     * A null progress omits bookmark[progress], while cfi and content are always sent.
     */
    @FormUrlEncoded
    @POST("api/v5/books/{book_uuid}/bookmarks")
    fun createBookmark(
        @Path("book_uuid") bookUuid: String,
        @Field("bookmark[cfi]") cfi: String,
        @Field("bookmark[content]") content: String,
        @Field("bookmark[progress]") progress: Int?
    ): Single<BookmarkResult>

    @DELETE("api/v5/bookmarks/{bookmark_uuid}")
    fun deleteBookmark(@Path("bookmark_uuid") bookmarkUuid: String): Completable
}
