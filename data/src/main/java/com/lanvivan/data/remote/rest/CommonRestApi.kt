/*
 * Declares Retrofit endpoints for account-wide settings and reference data: push groups, the
 * agreement, emotions, problem types, library languages, offers, experiments, and user or content
 * reports. Retrofit generates the implementation. Each method returns a cold Rx type whose request
 * is sent only on subscription, so calling a method without subscribing sends nothing. Every path
 * is relative and is resolved against the base URL. Two methods return RxJava 2 Singles while the
 * rest use RxJava 1 types, so the Retrofit instance needs call adapters for both.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.model.ContentProblemModel
import com.lanvivan.data.remote.model.LibraryLanguageModel
import com.lanvivan.data.remote.request.UserViolationsRequest
import com.lanvivan.data.remote.results.AbExperimentsResult
import com.lanvivan.data.remote.results.AdditionalUserInfoResult
import com.lanvivan.data.remote.results.AgreementResult
import com.lanvivan.data.remote.results.AvailableEmotionsResult
import com.lanvivan.data.remote.results.ContextResult
import com.lanvivan.data.remote.results.DetectCountryTestProductResult
import com.lanvivan.data.remote.results.MaxPreviewResult
import com.lanvivan.data.remote.results.PushSettingsResult
import com.lanvivan.data.remote.results.Result
import com.lanvivan.data.remote.results.SpecialOfferResult
import com.lanvivan.data.remote.results.TrialImagesResult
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

interface CommonRestApi {

    /**
     * A PUT with no body turns the group on, and Retrofit sends an empty body for it; the
     * Completable fails with the HTTP error on a non-2xx status.
     */
    @PUT("api/v5/profile/push_settings/{group}")
    fun enablePushGroup(@Path("group") group: String): Completable

    /**
     * Mirrors enablePushGroup; group is percent-encoded into the path, so a slash in it stays
     * inside one segment.
     */
    @DELETE("api/v5/profile/push_settings/{group}")
    fun disablePushGroup(@Path("group") group: String): Completable

    @GET("api/v5/agreement")
    fun getAgreement(@Query("language") language: String): Single<AgreementResult>

    @GET("api/v5/emotions")
    fun getAvailableEmotions(): Single<AvailableEmotionsResult>

    /** Problem type ids to their titles. */
    @GET("api/v5/content_problems/types")
    fun getAvailableProblemTypes(@Query("language") language: String): Single<Map<String, String>>

    @GET("api/v5/payments/detect_country_test_product")
    fun getDetectCountryTestProduct(): Single<DetectCountryTestProductResult>

    @GET("api/v5/library_languages")
    fun getLibraryLanguages(): Single<List<LibraryLanguageModel>?>

    @GET("api/v5/profile/push_settings")
    fun getPushSettings(): Single<PushSettingsResult>

    /**
     * Both values go in the query string, e.g. ("d1", "en") gives
     * special_offer?device_id=d1&language=en.
     */
    @GET("api/v5/special_offer")
    fun getSpecialOffer(@Query("device_id") deviceId: String, @Query("language") languageCode: String): Single<SpecialOfferResult>

    @GET("api/v5/trial_images")
    fun getTrialImages(): Single<TrialImagesResult>

    @GET("api/v5/context")
    fun getContext(): Single<ContextResult>

    @GET("api/v5/profile/max_preview")
    fun getMaxPreview(): Single<MaxPreviewResult>

    @GET("api/v5/profile/additional_info")
    fun getAdditionalUserInfo(): Single<AdditionalUserInfoResult>

    @DELETE("api/v5/banners/{tag}")
    fun hideBanner(@Path("tag") bannerTag: String): Completable

    @GET("api/v5/ab_experiments")
    fun getAbExperiments(): Single<AbExperimentsResult>

    /**
     * The configured converter serializes the map as the request body, and the result arrives on
     * an RxJava 2 Single.
     */
    @POST("api/v5/content_problems")
    fun sendContentProblem(@Body request: Map<String, ContentProblemModel>): io.reactivex.Single<Result>

    @POST("api/v5/users/{login}/violations")
    fun sendUserReport(@Path("login") login: String, @Body request: UserViolationsRequest): io.reactivex.Single<Result>

    /**
     * Form-encoded PUT, so languageCode travels in the body as language=<code>, not in the query.
     */
    @FormUrlEncoded
    @PUT("api/v5/profile/library_language")
    fun updateLibraryLanguage(@Field("language") languageCode: String): Single<Result>
}
