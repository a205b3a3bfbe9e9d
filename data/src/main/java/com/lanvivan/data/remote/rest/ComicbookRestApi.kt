/*
 * Declares the Retrofit requests for comicbooks: one comicbook or its metadata, and paged lists by
 * URL, topic, publisher, relation and user state. It also covers the comic cards that hold a
 * user's state, progress and hidden flag for a comicbook, and posting viewings. All calls return
 * RxJava 1 types except getPublisherComicbooks, which returns an RxJava 2 Single.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.model.ViewingModel
import com.lanvivan.data.remote.results.ComicCardResult
import com.lanvivan.data.remote.results.ComicbookMetaResult
import com.lanvivan.data.remote.results.ComicbookResult
import com.lanvivan.data.remote.results.ComicbooksResult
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

interface ComicbookRestApi {

    @GET("api/v5/comicbooks/{comicbook_uuid}")
    fun getComicbook(@Path("comicbook_uuid") uuid: String): Single<ComicbookResult>

    @GET("api/v5/comicbooks/{comicbook_uuid}/metadata")
    fun getComicbookMeta(@Path("comicbook_uuid") uuid: String): Single<ComicbookMetaResult>

    /**
     * Issues the same GET as getComicbook and yields the same ComicbookResult.
     */
    @GET("api/v5/comicbooks/{comicbook_uuid}")
    fun getComicbookResult(@Path("comicbook_uuid") uuid: String): Single<ComicbookResult>

    /**
     * The caller's URL replaces the path, and page and per_page are appended.
     */
    @GET
    fun getComicbooksByUrl(@Url url: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<ComicbooksResult>

    @GET("api/v5/topics/{topic_uuid}/comicbooks")
    fun getComicbooksByTopic(@Path("topic_uuid") topicUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<ComicbooksResult>

    /**
     * Returns io.reactivex.Single from RxJava 2, unlike every other call here.
     */
    @GET("api/v5/comicbooks/{comicbook_uuid}/publisher_comicbooks")
    fun getPublisherComicbooks(@Path("comicbook_uuid") comicbookUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): io.reactivex.Single<ComicbooksResult>

    @GET("api/v5/comicbooks/{comicbook_uuid}/related")
    fun getRelatedComicbooks(@Path("comicbook_uuid") comicbookUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<ComicbooksResult>

    /**
     * Filters the user's comicbooks by the state query, whereas getUserComicbooks reads the all
     * path with no state.
     */
    @GET("api/v5/users/{login}/comicbooks")
    fun getUserComicbooksByStatus(
        @Path("login") login: String,
        @Query("state") state: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<ComicbooksResult>

    @GET("api/v5/users/{login}/comicbooks/all")
    fun getUserComicbooks(@Path("login") login: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<ComicbooksResult>

    /**
     * Updates by the comic card's own uuid; state, progress and hidden are all non-null and always
     * sent.
     */
    @FormUrlEncoded
    @PUT("api/v5/comic_cards/{comic_card_uuid}")
    fun updateComicCard(
        @Path("comic_card_uuid") comicCardUuid: String,
        @Field("comic_card[state]") state: String,
        @Field("comic_card[progress]") progress: Int,
        @Field("comic_card[hidden]") hidden: Boolean
    ): Single<ComicCardResult>

    /**
     * Creates the card on the comicbook uuid; only fromBookshelfUuid is nullable, and it is
     * omitted when null.
     */
    @FormUrlEncoded
    @POST("api/v5/comicbooks/{comicbook_uuid}/comic_card")
    fun addComicCard(
        @Path("comicbook_uuid") comicbookUuid: String,
        @Field("comic_card[state]") state: String,
        @Field("comic_card[progress]") progress: Int,
        @Field("comic_card[hidden]") hidden: Boolean,
        @Field("from_bookshelf_uuid") fromBookshelfUuid: String?
    ): Single<ComicCardResult>

    @DELETE("api/v5/comic_cards/{comic_card_uuid}")
    fun deleteComicCard(@Path("comic_card_uuid") comicCardUuid: String): Completable

    /**
     * The ViewingModel.Request is serialized into the body by the configured converter, and the
     * Completable ignores any response body.
     */
    @POST("api/v5/viewings")
    fun postViewings(@Body request: ViewingModel.Request): Completable
}
