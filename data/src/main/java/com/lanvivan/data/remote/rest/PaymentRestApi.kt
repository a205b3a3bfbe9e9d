/*
 * Retrofit endpoints for payments: product lists and paywalls, account links, access levels,
 * failure and Google Play purchase reporting, and a two-call Stripe subscription. Several
 * endpoints are declared as properties, and each read of their generated getter issues a new
 * request. Both Stripe calls send a public_key form field alongside their own data.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.results.AccessLevelsResult
import com.lanvivan.data.remote.results.BookPaywallResult
import com.lanvivan.data.remote.results.FeatureProductResult
import com.lanvivan.data.remote.results.LinkResult
import com.lanvivan.data.remote.results.PaywallResult
import com.lanvivan.data.remote.results.PurchaseResultResult
import com.lanvivan.data.remote.results.StripePaymentResult
import com.lanvivan.data.remote.results.StripePublicKeyResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Completable
import rx.Single

interface PaymentRestApi {

    /**
     * trial is sent as true or false, and none of the three fields may be null.
     */
    @FormUrlEncoded
    @POST("api/v5/payments/failures")
    fun notifyPaymentFailed(
        @Field("plan_id") planId: String,
        @Field("error_message") errorMessage: String,
        @Field("trial") isTrial: Boolean
    ): Completable

    /**
     * Suspends until the form POST finishes; a null payload leaves the payload field out.
     */
    @FormUrlEncoded
    @POST("api/v5/payments/company_subscriptions")
    suspend fun subscribeCompanyUser(@Field("payload") payload: String?): Void

    /**
     * Each read of this property returns a new, unsent Single.
     */
    @get:GET("api/v5/payments/subscription_settings_link")
    val subscriptionSettingsLink: Single<LinkResult>

    @get:GET("api/v5/payments/family_subscription_settings_link")
    val familySubscriptionSettingsLink: Single<LinkResult>

    @get:GET("api/v5/payments/promocode_link")
    val promocodeLink: Single<LinkResult>

    @GET("api/v5/payments/products")
    fun availableProducts(): Single<PaywallResult>

    /**
     * Uses the same endpoint as availableProducts with trial=true or trial=false added;
     * availableProducts sends no trial parameter.
     */
    @GET("api/v5/payments/products")
    fun trialProducts(@Query("trial") trial: Boolean): Single<PaywallResult>

    /**
     * Path values bind by name, not by position: bookAvailableProducts("u1", "books") requests
     * products/books/u1.
     */
    @GET("api/v5/payments/products/{resource_type}/{resource_uuid}")
    fun bookAvailableProducts(@Path("resource_uuid") uuid: String, @Path("resource_type") bookTypeName: String): Single<BookPaywallResult>

    @get:GET("api/v5/payments/featured_product")
    val featureProduct: Single<FeatureProductResult>

    @get:GET("api/v5/payments/access_levels")
    val accessLevels: Single<AccessLevelsResult>

    /**
     * Both values are required form fields, sent as purchase_data and signature.
     */
    @FormUrlEncoded
    @POST("api/v5/payments/google_play/purchases")
    fun sendGooglePlayPurchase(@Field("purchase_data") purchaseDataBase64: String, @Field("signature") signature: String): Single<PurchaseResultResult>

    @get:GET("api/v5/payments/stripe/public_key")
    val stripePublicKey: Single<StripePublicKeyResult>

    @FormUrlEncoded
    @POST("api/v5/payments/stripe/subscriptions")
    fun startStripeSubscription(
        @Field("plan_id") planId: String,
        @Field("source_id") sourceId: String,
        @Field("return_url") returnUrl: String,
        @Field("public_key") publicKey: String
    ): Single<StripePaymentResult>

    /**
     * Each paymentIntent entry becomes its own form field next to public_key, e.g.
     * {"payment_intent": "pi"} sends payment_intent=pi&public_key=<key>.
     */
    @FormUrlEncoded
    @PUT("api/v5/payments/stripe/subscriptions")
    fun completeStripeSubscription(
        @FieldMap paymentIntent: Map<String, String>,
        @Field("public_key") publicKey: String
    ): Single<StripePaymentResult>
}
