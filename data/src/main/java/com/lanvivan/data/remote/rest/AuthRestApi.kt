/*
 * Declares the Retrofit requests for signing in and up by password, confirmation code, partner or
 * social network, for checking whether a login or phone is registered, and for the MTN Ghana and
 * Yettel Hungary subscription flows. Retrofit builds the implementation from these annotations,
 * and each argument becomes a form field, query parameter or path segment of a request relative to
 * the client's base URL. Most calls return RxJava 1 Singles, one returns a raw Call, and the
 * phone-code and operator subscription calls are suspend functions that return the parsed body
 * directly. The Retrofit instance therefore needs call adapters for each of these return styles. A
 * nullable field or query that is null is left out of the request rather than sent empty.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.data.remote.results.OAuthUserResult
import com.lanvivan.data.remote.results.PartnerTextsResult
import com.lanvivan.data.remote.results.RegisteredResult
import com.lanvivan.data.remote.results.Result
import com.lanvivan.data.remote.results.TemporaryTokenResult
import com.lanvivan.data.remote.results.UserProfileResult
import com.lanvivan.domain.model.auth.AuthResultV2
import com.lanvivan.domain.model.auth.CheckSubscriptionResult
import com.lanvivan.domain.model.auth.GhanaPhoneModel
import com.lanvivan.domain.model.auth.MtnGhanaSubscriptionResult
import com.lanvivan.domain.model.auth.RegisteredResultV2
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Single

/** Sign-in, sign-up and account requests. */
interface AuthRestApi {

    /** Signs up by an MTN Ghana confirmation code. */
    @FormUrlEncoded
    @POST("api/v5/auth/mtn_ghana/sign_up")
    fun signUpByCodeGhana(
        @Field("phone_number") phoneNumber: String,
        @Field("code") confirmationCode: String,
        @Field("application_key") applicationKey: String,
        @Field("device_type") deviceType: String,
        @Field("device_id") deviceId: String,
        @Field("experiments_uuid") experimentsUuid: String?
    ): Single<AuthResult.Api4>

    /** Signs up by a Yettel Hungary confirmation code. */
    @FormUrlEncoded
    @POST("api/v5/auth/yettel_hungary/sign_up")
    fun signUpByCodeYettelHungary(
        @Field("phone_number") phoneNumber: String,
        @Field("code") confirmationCode: String,
        @Field("application_key") applicationKey: String,
        @Field("device_type") deviceType: String,
        @Field("device_id") deviceId: String,
        @Field("experiments_uuid") experimentsUuid: String?
    ): Single<AuthResult.Api4>

    /** Signs in an MTN Ghana client by the phone the operator identified. */
    @FormUrlEncoded
    @POST("api/v5/auth/mtn_ghana/sign_in")
    fun signInByPhoneGhana(
        @Field("phone_number") phone: String,
        @Field("application_key") applicationKey: String,
        @Field("device_type") deviceType: String,
        @Field("device_id") deviceId: String
    ): Single<AuthResult.Api4>

    /** Signs in by a partner's confirmation code. */
    @FormUrlEncoded
    @POST("api/v5/auth/{partner}/code")
    fun authByPartnerCode(
        @Path("partner") partnerPath: String,
        @Field("phone_number") phoneNumber: String,
        @Field("code") confirmationCode: String,
        @Field("application_key") applicationKey: String,
        @Field("device_type") deviceType: String,
        @Field("device_id") deviceId: String,
        @Field("terms_accepted") termsAccepted: Boolean,
        @Field("experiments_uuid") experimentsUuid: String?
    ): Single<AuthResult.Api4>

    /** Asks a partner to send a confirmation code to the phone. */
    @FormUrlEncoded
    @POST("api/v5/auth/{partner}/confirmation_code")
    fun requestConfirmationCode(@Path("partner") partnerPath: String, @Field("phone_number") phoneNumber: String): Single<Result>

    /** A token for tests. */
    @GET("api/v5/auth/test_token")
    fun getTestToken(): Single<AuthResult.ForTest>

    /** Connects a social network to the signed-in account. */
    @FormUrlEncoded
    @POST("api/v5/profile/social/{network}")
    fun connectSocialNetwork(
        @Path("network") networkPath: String,
        @Field("token") token: String?,
        @Field("secret") secret: String?,
        @Field("auth_code") authCode: String?,
        @Field("email") email: String?
    ): Single<UserProfileResult>

    /** Disconnects a social network from the signed-in account. */
    @DELETE("api/v5/profile/social/{network}")
    fun disconnectSocialNetwork(@Path("network") networkPath: String): Single<UserProfileResult>

    /**
     * Returns an unstarted Retrofit Call instead of a Single, so nothing is sent until the caller
     * runs execute() for a blocking result or enqueue() for a callback. A Call can be run only
     * once and must be cloned to repeat it. The POST has no parameters, so Retrofit sends it with
     * an empty body.
     */
    @POST("api/v5/auth/temporary_token")
    fun getTemporaryToken(): Call<TemporaryTokenResult>

    /** Tells the server which user referred this one. */
    @FormUrlEncoded
    @POST("api/v5/profile/referrer")
    fun sendReferrerLogin(@Field("login") login: String): Single<Result>

    /**
     * Asks the server to remove the account of login, sending the password with it as a form field
     * in the POST body rather than in the URL. Any failure arrives as an error of the Single.
     */
    @FormUrlEncoded
    @POST("api/v5/profile/remove")
    fun removeAccount(@Field("login") login: String, @Field("password") password: String): Single<Result>

    /** Checks a social network's user before sign-in. */
    @GET("api/v5/auth/social/{network}/user")
    fun checkUserSocialNetwork(
        @Path("network") networkPath: String,
        @Query("token") token: String?,
        @Query("token_secret") tokenSecret: String?,
        @Query("secret") secret: String?,
        @Query("auth_code") authCode: String?,
        @Query("code_challenge") codeChallenge: String?,
        @Query("apple_identifier") appleIdentifier: String?
    ): Single<OAuthUserResult>

    /** Signs in an existing user through a social network. */
    @FormUrlEncoded
    @POST("api/v5/auth/social/sign_in")
    fun signInBySocialNetwork(
        @Field("application_key") applicationKey: String,
        @Field("device_type") deviceType: String,
        @Field("device_id") deviceId: String,
        @Field("network") networkPath: String,
        @Field("token_secret") tokenSecret: String?,
        @Field("secret") secret: String?,
        @Field("token") token: String?,
        @Field("auth_code") authCode: String?,
        @Field("code_challenge") codeChallenge: String?,
        @Field("experiments_uuid") experimentsUuid: String?
    ): Single<AuthResult>

    /** Signs up a new user through a social network. */
    @FormUrlEncoded
    @POST("api/v5/auth/social/{network}/sign_up")
    fun signUpBySocialNetwork(
        @Path("network") networkPath: String,
        @Field("application_key") applicationKey: String,
        @Field("device_type") deviceType: String,
        @Field("device_id") deviceId: String,
        @Field("token") token: String?,
        @Field("token_secret") tokenSecret: String?,
        @Field("secret") secret: String?,
        @Field("auth_code") authCode: String?,
        @Field("code_challenge") codeChallenge: String?,
        @Field("email") email: String?,
        @Field("terms_accepted") termsAccepted: Boolean,
        @Field("privacy_accepted") privacyAccepted: Boolean,
        @Field("receive_newsletter") receiveNewsletter: Boolean,
        @Field("experiments_uuid") experimentsUuid: String?
    ): Single<AuthResult>

    /**
     * Posts the single credential field to start a password reset and returns the generic Result
     * type that the other plain acknowledgements in this interface share.
     */
    @FormUrlEncoded
    @POST("api/v5/auth/password/reset")
    fun resetPassword(@Field("credential") credential: String): Single<Result>

    /** A partner's sign-in texts. */
    @GET("api/v5/auth/{partner}/texts")
    fun getPartnerTexts(@Path("partner") partnerTextsPath: String): Single<PartnerTextsResult>

    /** Whether a partner's user is registered. */
    @GET("api/v5/auth/{partner}/registered")
    fun isPartnerUserRegistered(
        @Path("partner") partnerPath: String,
        @Query("login") login: String,
        @Query("application_key") applicationKey: String
    ): Single<RegisteredResult>

    /** Whether a phone number is registered. */
    @GET("api/v5/auth/registered/phone")
    fun isUserRegisteredByPhoneNumber(@Query("phone_number") phoneNumber: String): Single<RegisteredResult>

    /** Whether a login or email is registered. */
    @GET("api/v5/auth/registered")
    fun isUserRegisteredByLogin(@Query("login") login: String): Single<RegisteredResult>

    /** Signs in by a partner's login and password. */
    @FormUrlEncoded
    @POST("api/v5/auth/{partner}/password")
    fun signInByPartnerPassword(
        @Path("partner") partnerPath: String,
        @Field("login") login: String,
        @Field("password") password: String,
        @Field("application_key") applicationKey: String,
        @Field("device_type") deviceType: String,
        @Field("device_id") deviceId: String,
        @Field("experiments_uuid") experimentsUuid: String?
    ): Single<AuthResult.Api4>

    /** Signs in by login and password. */
    @FormUrlEncoded
    @POST("api/v5/auth/sign_in")
    fun signInByPassword(
        @Field("login") login: String,
        @Field("password") password: String,
        @Field("application_key") applicationKey: String,
        @Field("device_type") deviceType: String,
        @Field("device_id") deviceId: String,
        @Field("experiments_uuid") experimentsUuid: String?
    ): Single<AuthResult>

    /** Signs up by email and password. */
    @FormUrlEncoded
    @POST("api/v5/auth/sign_up")
    fun signUpByPassword(
        @Field("login") login: String,
        @Field("password") password: String,
        @Field("name") userName: String?,
        @Field("application_key") applicationKey: String,
        @Field("device_type") deviceType: String,
        @Field("device_id") deviceId: String,
        @Field("language") language: String,
        @Field("terms_accepted") termsAccepted: Boolean,
        @Field("privacy_accepted") privacyAccepted: Boolean,
        @Field("receive_newsletter") receiveNewsletter: Boolean,
        @Field("experiments_uuid") experimentsUuid: String?
    ): Single<AuthResult>

    /**
     * Hits the same endpoint as isUserRegisteredByPhoneNumber, but as a suspend function returning
     * RegisteredResultV2. On a non-2xx status Retrofit throws an HttpException from the call
     * instead of emitting an error. A null phone drops the phone_number query entirely.
     */
    @GET("api/v5/auth/registered/phone")
    suspend fun isUserRegisteredByPhoneNumberSuspend(@Query("phone_number") phone: String?): RegisteredResultV2

    /**
     * Asks the server to send a confirmation code to the phone and returns the reply as raw
     * JsonElement, so callers read its fields themselves. It pairs with signInByCode and
     * signUpByCode, which post the phone with a code to the sibling phone endpoints.
     */
    @FormUrlEncoded
    @POST("api/v5/auth/phone/code")
    suspend fun sendCodeByuPhoneNumber(@Field("phone_number") phone: String?): JsonElement

    /**
     * Signs in with a phone and the code it received, posting the application key and device
     * identity with them. A null phone, code or experimentsUuid is omitted from the form rather
     * than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("api/v5/auth/phone/sign_in")
    suspend fun signInByCode(
        @Field("phone_number") phone: String?,
        @Field("code") code: String?,
        @Field("application_key") applicationKey: String,
        @Field("device_type") deviceType: String,
        @Field("device_id") deviceId: String,
        @Field("experiments_uuid") experimentsUuid: String?
    ): AuthResultV2

    /**
     * Posts the same fields as signInByCode, but to the sign-up endpoint. Both calls return
     * AuthResultV2, so one model handles either outcome.
     */
    @FormUrlEncoded
    @POST("api/v5/auth/phone/sign_up")
    suspend fun signUpByCode(
        @Field("phone_number") phone: String?,
        @Field("code") code: String?,
        @Field("application_key") applicationKey: String,
        @Field("device_type") deviceType: String,
        @Field("device_id") deviceId: String,
        @Field("experiments_uuid") experimentsUuid: String?
    ): AuthResultV2

    /**
     * Yettel Hungary counterpart of signInByCode, with identical fields, as a suspend call. It
     * differs from the Rx signUpByCodeYettelHungary above, which posts to the operator's sign_up
     * path and returns AuthResult.Api4.
     */
    @FormUrlEncoded
    @POST("api/v5/auth/yettel_hungary/sign_in")
    suspend fun signInByCodeYettelHungary(
        @Field("phone_number") phone: String?,
        @Field("code") code: String?,
        @Field("application_key") applicationKey: String,
        @Field("device_type") deviceType: String,
        @Field("device_id") deviceId: String,
        @Field("experiments_uuid") experimentsUuid: String?
    ): AuthResultV2

    /**
     * Operator-specific twin of sendCodeByuPhoneNumber for Yettel Hungary; the raw JsonElement
     * reply is left to the caller to read.
     */
    @FormUrlEncoded
    @POST("api/v5/auth/yettel_hungary/code")
    suspend fun sendCodeByuPhoneNumberYettelHungary(@Field("phone_number") phone: String?): JsonElement

    /**
     * Sends no parameters of its own; the reply is parsed into GhanaPhoneModel.
     */
    @GET("api/v5/mtn_ghana/identity")
    suspend fun phoneNumberForGhanaClients(): GhanaPhoneModel

    /**
     * Reads the MTN Ghana subscription of the number passed as the msisdn query, and a null phone
     * drops that query. The same path takes the POST in initiateMtnGhanaSubscription.
     */
    @GET("api/v5/mtn_ghana/subscription")
    suspend fun ghanaSubscribtionState(@Query("msisdn") phone: String?): MtnGhanaSubscriptionResult

    /**
     * A POST with no fields, so Retrofit sends an empty body; the JsonElement reply is returned
     * unparsed.
     */
    @POST("api/v5/mtn_ghana/subscription/activate")
    suspend fun activateGhanaSubscribtion(): JsonElement

    /**
     * Posts msisdn, pin and is_new_subscription to the same path that ghanaSubscribtionState
     * reads. The flag is a String and goes out exactly as given, while a null msisdn or pin is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("api/v5/mtn_ghana/subscription")
    suspend fun initiateMtnGhanaSubscription(
        @Field("msisdn") msisdn: String?,
        @Field("pin") pin: String?,
        @Field("is_new_subscription") isNewSubscription: String
    ): JsonElement

    /**
     * The Long order id becomes a path segment by its decimal string, so an id of 42 requests
     * api/v5/yettel_hungary/subscriptions/42.
     */
    @GET("api/v5/yettel_hungary/subscriptions/{order_id}")
    suspend fun checkSubscriptionYettelHungary(@Path("order_id") orderId: Long): CheckSubscriptionResult

    /**
     * Creates a Yettel Hungary subscription from the msisdn, provider_key and encrypted form
     * fields, omitting any that are null. The reply comes back as raw JsonElement, so the caller
     * must read any order id it needs for checkSubscriptionYettelHungary out of it.
     */
    @FormUrlEncoded
    @POST("api/v5/yettel_hungary/subscriptions")
    suspend fun createSubscriptionYettelHungary(
        @Field("msisdn") msisdn: String?,
        @Field("provider_key") providerKey: String?,
        @Field("encrypted") encrypted: String?
    ): JsonElement
}
