/*
 * Retrofit calls for audiobooks: creating, updating and deleting audio cards, metadata and lists,
 * the playlist, and uploading listenings. They mix RxJava 1 types, one RxJava 2 Single and one
 * suspend function, so each return style needs its own call adapter or Retrofit's coroutine
 * support.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.model.ListeningModel
import com.lanvivan.data.remote.results.AudioCardResult
import com.lanvivan.data.remote.model.Audio2PlaylistModel
import com.lanvivan.data.remote.results.AudiobookResult
import com.lanvivan.data.remote.results.AudiobooksResult
import com.lanvivan.data.remote.results.Result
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

interface AudiobookRestApi {

    /**
     * Unlike addAudioCard, which posts under the audiobook's uuid, this call addresses the card by
     * its own uuid.
     */
    @FormUrlEncoded
    @PUT("api/v5/audio_cards/{audio_card_uuid}")
    fun updateAudioCard(
        @Path("audio_card_uuid") audioCardUuid: String,
        @Field("audio_card[state]") state: String,
        @Field("audio_card[progress]") progress: Int,
        @Field("audio_card[hidden]") hidden: Boolean
    ): Single<AudioCardResult>

    @FormUrlEncoded
    @POST("api/v5/audiobooks/{audiobook_uuid}/audio_card")
    fun addAudioCard(
        @Path("audiobook_uuid") audiobookUuid: String,
        @Field("audio_card[state]") state: String,
        @Field("audio_card[progress]") progress: Int,
        @Field("audio_card[hidden]") hidden: Boolean,
        @Field("from_bookshelf_uuid") fromBookshelfUuid: String?
    ): Single<AudioCardResult>

    @DELETE("api/v5/audio_cards/{audio_card_uuid}")
    fun deleteAudioCard(@Path("audio_card_uuid") audioCardUuid: String): Completable

    /**
     * As a suspend function, it returns the parsed body directly and throws on an HTTP error
     * instead of wrapping the failure in a Single. Its result has the type that Audio2FilesStore
     * saves as JSON.
     */
    @GET("api/v5/audiobooks/{audiobook_uuid}/playlist")
    suspend fun getAudio2Playlist(@Path("audiobook_uuid") audiobookUuid: String): Audio2PlaylistModel

    @GET("api/v5/audiobooks/{audiobook_uuid}")
    fun getAudiobook(@Path("audiobook_uuid") uuid: String): Single<AudiobookResult>

    @GET
    fun getAudiobooks(@Url url: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<AudiobooksResult>

    @GET("api/v5/topics/{topic_uuid}/audiobooks")
    fun getAudiobooksByTopic(@Path("topic_uuid") topicUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<AudiobooksResult>

    /**
     * The only call in this interface that returns an RxJava 2 Single.
     */
    @GET("api/v5/audiobooks/{audiobook_uuid}/publisher_audiobooks")
    fun getPublisherAudiobooks(@Path("audiobook_uuid") uuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): io.reactivex.Single<AudiobooksResult>

    @GET("api/v5/audiobooks/{audiobook_uuid}/related")
    fun getRelatedAudiobooks(@Path("audiobook_uuid") uuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<AudiobooksResult>

    @GET("api/v5/users/{login}/audiobooks")
    fun getUserAudiobooks(
        @Path("login") login: String,
        @Query("state") state: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<AudiobooksResult>

    @GET("api/v5/users/{login}/audiobooks/all")
    fun getAllUserAudiobooks(@Path("login") login: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<AudiobooksResult>

    /**
     * Sends the listening records wrapped in a ListWrapper as the request body.
     */
    @POST("api/v5/listenings")
    fun postListenings(@Body listenings: ListeningModel.ListWrapper): Single<Result>
}
