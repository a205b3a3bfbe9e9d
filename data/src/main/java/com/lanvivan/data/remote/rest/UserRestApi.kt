/*
 * Retrofit endpoints for users and the signed-in profile: profiles, counters, privacy settings,
 * follow lists, people lists per resource, links, email, push registration, recommendations,
 * trophies, achievements, reading challenges and notifications. Some requests are declared twice,
 * once with RxJava 1 and once with RxJava 2 return types; the request is identical and only the Rx
 * type differs. The paged people lists take page and per_page as query parameters and parse into
 * UsersProfileResult.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.model.PrivacySettingsModel
import com.lanvivan.data.remote.results.ImageUrlResult
import com.lanvivan.data.remote.results.LinkResult
import com.lanvivan.data.remote.results.PrivacySettingsResult
import com.lanvivan.data.remote.results.ReadingAchievementResult
import com.lanvivan.data.remote.results.ReadingAchievementsResult
import com.lanvivan.data.remote.results.ReadingChallengeResult
import com.lanvivan.data.remote.results.Result
import com.lanvivan.data.remote.results.StoriesModel
import com.lanvivan.data.remote.results.TrophiesResult
import com.lanvivan.data.remote.results.TrophyResult
import com.lanvivan.data.remote.results.UserCountersResult
import com.lanvivan.data.remote.results.UserProfileResult
import com.lanvivan.data.remote.results.UsersProfileResult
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

interface UserRestApi {

    /**
     * login is percent-encoded into the path, so it stays one segment.
     */
    @GET("api/v5/users/{login}")
    fun getUser(@Path("login") login: String): Single<UserProfileResult>

    @GET("api/v5/users/{login}/counters")
    fun getUserCounters(@Path("login") login: String): Single<UserCountersResult>

    /**
     * Returns the signed-in user's own profile, with no login in the path.
     */
    @GET("api/v5/profile")
    fun getProfile(): Single<UserProfileResult>

    @GET("api/v5/profile/counters")
    fun getProfileCounters(): Single<UserCountersResult>

    @GET("api/v5/profile/privacy_settings")
    fun getProfileSettings(): Single<PrivacySettingsResult>

    /**
     * Sends the same request as getProfile; only the return type is RxJava 2.
     */
    @GET("api/v5/profile")
    fun getProfileV2(): io.reactivex.Single<UserProfileResult>

    /**
     * Sends the same request as getProfileCounters, as an RxJava 2 Single.
     */
    @GET("api/v5/profile/counters")
    fun getProfileCountersV2(): io.reactivex.Single<UserCountersResult>

    /**
     * Sends the same request as getProfileSettings, as an RxJava 2 Single; getUserPrivacySettings
     * also hits this path but parses into PrivacySettingsModel.
     */
    @GET("api/v5/profile/privacy_settings")
    fun getProfileSettingsV2(): io.reactivex.Single<PrivacySettingsResult>

    /** The user's year stories. */
    @GET("api/v5/profile/stories")
    suspend fun getStories(): StoriesModel

    /**
     * getFollowing("reader", 2, 20) requests api/v5/users/reader/following?page=2&per_page=20.
     */
    @GET("api/v5/users/{login}/following")
    fun getFollowing(@Path("login") login: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<UsersProfileResult>

    @GET("api/v5/users/{login}/followers")
    fun getFollowers(@Path("login") login: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<UsersProfileResult>

    /**
     * These lists take a resource uuid instead of a login but share the paging and the result
     * type.
     */
    @GET("api/v5/audiobooks/{uuid}/listeners")
    fun getListeners(@Path("uuid") resourceUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<UsersProfileResult>

    @GET("api/v5/bookshelves/posts/{uuid}/readers")
    fun getBookshelfPostReaders(@Path("uuid") resourceUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<UsersProfileResult>

    @GET("api/v5/bookshelves/{uuid}/followers")
    fun getBookshelfFollowers(@Path("uuid") resourceUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<UsersProfileResult>

    @GET("api/v5/series/{uuid}/followers")
    fun getSeriesFollowers(@Path("uuid") resourceUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<UsersProfileResult>

    @GET("api/v5/books/{uuid}/readers")
    fun getBookReaders(@Path("uuid") resourceUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<UsersProfileResult>

    @GET("api/v5/comicbooks/{uuid}/readers")
    fun getComicbookReaders(@Path("uuid") resourceUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<UsersProfileResult>

    @GET("api/v5/notifications/{uuid}/activists")
    fun getNotificationActivists(@Path("uuid") resourceUuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<UsersProfileResult>

    /**
     * Returns an RxJava 2 Single, unlike getDeviceSettingsLink below.
     */
    @GET("api/v5/profile/edit_link")
    fun getEditProfileLink(): io.reactivex.Single<LinkResult>

    @GET("api/v5/profile/device_settings_link")
    fun getDeviceSettingsLink(): Single<LinkResult>

    /**
     * password is nullable and is left out of the form when null; the call returns an RxJava 2
     * Completable.
     */
    @FormUrlEncoded
    @PUT("api/v5/profile/email")
    fun updateEmail(@Field("email") email: String, @Field("password") password: String?): io.reactivex.Completable

    /**
     * POST with no parameters, so Retrofit sends an empty body.
     */
    @POST("api/v5/profile/email/confirmation")
    fun sendEmailConfirmation(): io.reactivex.Completable

    /**
     * Sends the token as the registration_id form field.
     */
    @FormUrlEncoded
    @POST("api/v5/profile/push_registration")
    fun sendPushRegistrationId(@Field("registration_id") fcmToken: String): Single<Result>

    /**
     * recipientId is sent as decimal text, e.g. 42 gives recipient_id=42.
     */
    @FormUrlEncoded
    @POST("api/v5/recommendations")
    fun recommendBook(
        @Field("resource_uuid") resourceUuid: String,
        @Field("resource_type") resourceType: String,
        @Field("recipient_id") recipientId: Int
    ): io.reactivex.Completable

    /**
     * Lists a login's trophies; getUserTrophy adds the trophy uuid as a further path segment.
     */
    @GET("api/v5/users/{login}/trophies")
    fun getUserTrophies(@Path("login") login: String): Single<TrophiesResult>

    @GET("api/v5/users/{login}/trophies/{uuid}")
    fun getUserTrophy(@Path("login") login: String, @Path("uuid") uuid: String): Single<TrophyResult>

    /**
     * Paged like the people lists but parses into ReadingAchievementsResult.
     */
    @GET("api/v5/profile/friends_achievements")
    fun getFriendsAchievements(@Query("page") page: Int, @Query("per_page") perPage: Int): Single<ReadingAchievementsResult>

    @GET("api/v5/profile/reading_achievements/{year}")
    fun getMyAchievement(@Path("year") year: Int): Single<ReadingAchievementResult>

    @GET("api/v5/users/{login}/reading_achievements/{year}")
    fun getUserAchievement(@Path("login") login: String, @Path("year") year: Int): Single<ReadingAchievementResult>

    /**
     * The year goes in the path and the count in the form: (y, 12) sends books_count=12 to
     * reading_challenges/y.
     */
    @FormUrlEncoded
    @PUT("api/v5/profile/reading_challenges/{year}")
    fun createOrEditReadingChallenge(@Path("year") year: Int, @Field("books_count") promiseBooksCount: Int): Single<ReadingChallengeResult>

    /**
     * Deletes the challenge at that year's path without reading a body.
     */
    @DELETE("api/v5/profile/reading_challenges/{year}")
    fun removeReadingChallenge(@Path("year") year: Int): Completable

    /**
     * POST with no body; the reply parses into ImageUrlResult.
     */
    @POST("api/v5/profile/reading_challenges/{year}/image")
    fun generateChallengeImage(@Path("year") year: Int): Single<ImageUrlResult>

    /**
     * PUT with no body; the reply parses into Result.
     */
    @PUT("api/v5/profile/notifications/read")
    fun readNotifications(): Single<Result>

    /** logins is a JSON array of logins, such as ["reader"]. */
    @FormUrlEncoded
    @POST("api/v5/profile/following")
    fun followUsers(@Field("logins") logins: String): Single<Result>

    /**
     * Posts logins to the remove endpoint as a single form field, not one field per login.
     */
    @FormUrlEncoded
    @POST("api/v5/profile/following/remove")
    fun unfollowUsers(@Field("logins") logins: String): Single<Result>

    @GET("api/v5/profile/privacy_settings")
    fun getUserPrivacySettings(): io.reactivex.Single<PrivacySettingsModel>

    /**
     * All three fields are required, and newBookshelfVisible is sent as true or false.
     */
    @FormUrlEncoded
    @PUT("api/v5/profile/privacy_settings")
    fun putUserPrivacySettings(
        @Field("content_visibility") contentVisibility: String,
        @Field("bookshelves_visibility") bookshelvesVisibility: String,
        @Field("new_bookshelf_visible") newBookshelfVisible: Boolean
    ): io.reactivex.Completable
}
