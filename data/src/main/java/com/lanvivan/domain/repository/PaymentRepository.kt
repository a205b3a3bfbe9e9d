/*
 * Declares payment reads and actions: links, paywalls, access levels, Google Play purchase
 * reporting, company subscription and Stripe subscription. Results mix RxJava 1 types, one RxJava
 * 2 Single and a coroutine Flow, so each caller must use the matching library.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.FeatureProduct
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.payment.AccessLevels
import com.lanvivan.domain.model.payment.GooglePlayPurchase
import com.lanvivan.domain.model.payment.PaymentResult
import com.lanvivan.domain.model.payment.Paywall
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.PurchaseResult
import com.lanvivan.domain.utils.ResultWrapper
import kotlinx.coroutines.flow.Flow
import rx.Completable
import rx.Single

interface PaymentRepository {

    val subscriptionSettingsLink: Single<String>

    val familySubscriptionSettingsLink: io.reactivex.Single<String>

    val promocodeLink: Single<String>

    val availableProducts: Single<Paywall>

    val trialProducts: Single<Paywall>

    val featureProduct: Single<FeatureProduct>

    val accessLevels: Single<AccessLevels>

    fun getBookAvailableProducts(book: IBook): Single<Paywall>

    fun notifyPaymentFailed(plan: Plan, errorMessage: String): Completable

    /**
     * Because this is a suspend function returning a Flow, it must be called from a coroutine, and
     * its results arrive when the returned Flow is collected.
     */
    suspend fun subscribeCompanyUser(payload: String?): Flow<ResultWrapper<Void>>

    fun sendGooglePlayPurchase(purchase: GooglePlayPurchase): Single<PurchaseResult>

    fun getStripePublicKey(): Single<String>

    /**
     * Both this call and completeStripeSubscription take the public key as an argument. The caller
     * therefore needs a key before either call, for example from getStripePublicKey.
     */
    fun startStripeSubscription(
        planId: String,
        sourceId: String,
        clientSecret: String,
        returnUrl: String,
        publicKey: String
    ): Single<PaymentResult>

    fun completeStripeSubscription(paymentIntent: Map<String, String>, publicKey: String): Single<PaymentResult>
}
