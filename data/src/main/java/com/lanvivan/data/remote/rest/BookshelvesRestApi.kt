/*
 * Declares the Retrofit requests for bookshelves and their posts. It covers reading one shelf, one
 * post or a paged post list, and paging shelves by URL, topic, contained item, owner or followed
 * status. It also covers creating and editing shelves as multipart forms with an optional cover,
 * adding, editing and deleting posts, and toggling a shelf's enabled and following flags. Every
 * call returns RxJava 1 types except getContainsAudiobookBookshelves, which returns an RxJava 2
 * Single.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.BookshelfPostResult
import com.lanvivan.data.remote.results.BookshelfPostsResult
import com.lanvivan.data.remote.results.BookshelfResult
import com.lanvivan.data.remote.results.BookshelvesResult
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Completable
import rx.Single

interface BookshelvesRestApi {

    @GET("api/v5/bookshelves/{bookshelf_uuid}")
    fun getBookshelf(@Path("bookshelf_uuid") bookshelfUuid: String): Single<BookshelfResult>

    @GET("api/v5/bookshelves/posts/{post_uuid}")
    fun getBookshelfPost(@Path("post_uuid") postUuid: String): Single<BookshelfPostResult>

    /**
     * A null order drops the order query, while page and per_page are always sent.
     */
    @GET("api/v5/bookshelves/{bookshelf_uuid}/posts")
    fun getBookshelfPosts(
        @Path("bookshelf_uuid") bookshelfUuid: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("order") order: String?
    ): Single<BookshelfPostsResult>

    /**
     * The full or relative URL from the caller replaces the path, and page and per_page are
     * appended to it.
     */
    @GET
    fun getBookshelves(@Url url: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<BookshelvesResult>

    @GET("api/v5/topics/{topic_uuid}/bookshelves")
    fun getBookshelvesByTopic(@Path("topic_uuid") topicUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<BookshelvesResult>

    /**
     * The one RxJava 2 call in this interface; its book and comicbook twins return rx.Single.
     */
    @GET("api/v5/audiobooks/{audiobook_uuid}/bookshelves")
    fun getContainsAudiobookBookshelves(@Path("audiobook_uuid") audiobookUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): io.reactivex.Single<BookshelvesResult>

    @GET("api/v5/books/{book_uuid}/bookshelves")
    fun getContainsBookBookshelves(@Path("book_uuid") bookUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<BookshelvesResult>

    @GET("api/v5/comicbooks/{comicbook_uuid}/bookshelves")
    fun getContainsComicbookBookshelves(@Path("comicbook_uuid") comicbookUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<BookshelvesResult>

    @GET("api/v5/profile/bookshelves")
    fun getMyBookshelves(@Query("page") page: Int, @Query("per_page") perPage: Int): Single<BookshelvesResult>

    @GET("api/v5/users/{login}/bookshelves")
    fun getUserBookshelves(@Path("login") login: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<BookshelvesResult>

    @GET("api/v5/users/{login}/bookshelves/following")
    fun getUserFollowingBookshelves(@Path("login") login: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<BookshelvesResult>

    /**
     * The enabled state is switched by method on one path: PUT sets it and DELETE clears it.
     * followBookshelf and unfollowBookshelf use the same pattern.
     */
    @PUT("api/v5/bookshelves/{bookshelf_uuid}/enabled")
    fun enableBookshelf(@Path("bookshelf_uuid") bookshelfUuid: String): Completable

    @DELETE("api/v5/bookshelves/{bookshelf_uuid}/enabled")
    fun disableBookshelf(@Path("bookshelf_uuid") bookshelfUuid: String): Completable

    /**
     * Multipart create: title, annotation and state each go as a named part through the configured
     * converter. A null cover leaves the file part out, so a shelf can be created without an
     * image.
     */
    @Multipart
    @POST("api/v5/bookshelves")
    fun createBookshelf(
        @Part("bookshelf[title]") title: String,
        @Part("bookshelf[annotation]") annotation: String,
        @Part("bookshelf[state]") state: String,
        @Part cover: MultipartBody.Part?
    ): Single<BookshelfResult>

    /**
     * Adds an item to the shelf, naming it by a resource_name and resource_uuid pair; a null
     * annotation is omitted.
     */
    @FormUrlEncoded
    @POST("api/v5/bookshelves/{bookshelf_uuid}/posts")
    fun createBookshelfPost(
        @Path("bookshelf_uuid") bookshelfUuid: String,
        @Field("post[resource_name]") resourceName: String,
        @Field("post[resource_uuid]") resourceUuid: String,
        @Field("post[annotation]") annotation: String?
    ): Single<BookshelfPostResult>

    /**
     * Deleting a shelf and deleting one of its posts use different paths, and the post path,
     * bookshelves/posts/{post_uuid}, carries no shelf uuid.
     */
    @DELETE("api/v5/bookshelves/{bookshelf_uuid}")
    fun deleteBookshelf(@Path("bookshelf_uuid") uuid: String): Completable

    @DELETE("api/v5/bookshelves/posts/{post_uuid}")
    fun deleteBookshelfPost(@Path("post_uuid") postUuid: String): Completable

    /**
     * Sends the same parts as createBookshelf, but as a PUT on the shelf's uuid; with a null cover
     * no file part is sent.
     */
    @Multipart
    @PUT("api/v5/bookshelves/{bookshelf_uuid}")
    fun editBookshelf(
        @Path("bookshelf_uuid") bookshelfUuid: String,
        @Part("bookshelf[title]") title: String,
        @Part("bookshelf[annotation]") annotation: String,
        @Part("bookshelf[state]") state: String,
        @Part cover: MultipartBody.Part?
    ): Single<BookshelfResult>

    /**
     * Only the annotation of a post can be changed here, and a null value omits the field, leaving
     * an empty form.
     */
    @FormUrlEncoded
    @PUT("api/v5/bookshelves/posts/{post_uuid}")
    fun editBookshelfPost(@Path("post_uuid") postUuid: String, @Field("post[annotation]") annotation: String?): Single<BookshelfPostResult>

    @PUT("api/v5/bookshelves/{bookshelf_uuid}/following")
    fun followBookshelf(@Path("bookshelf_uuid") bookshelfUuid: String): Completable

    @DELETE("api/v5/bookshelves/{bookshelf_uuid}/following")
    fun unfollowBookshelf(@Path("bookshelf_uuid") bookshelfUuid: String): Completable
}
