/*
 * Adapts a payment REST API to the domain PaymentRepository. Most members pass the API's RxJava 1
 * Single through filterUnsuccessfulResult and map the response to a domain model. Book paywall
 * lookups add a 30-minute CacheManager entry, keyed by book uuid, that is written on success and
 * read only when the request errors. Both Stripe calls turn an HTTP 422 body into a PAYMENT_ERROR
 * result instead of a failure. The family settings link is bridged to RxJava 2, and the company
 * subscription is exposed as a coroutine Flow.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.data.cache.CacheManager
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.remote.model.toDomain
import com.lanvivan.data.remote.results.BookPaywallResult
import com.lanvivan.data.remote.results.Result
import com.lanvivan.data.remote.results.toDomain
import com.lanvivan.data.remote.rest.PaymentRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.data.utils.safeApiCall
import com.lanvivan.domain.model.FeatureProduct
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.payment.AccessLevels
import com.lanvivan.domain.model.payment.GooglePlayPurchase
import com.lanvivan.domain.model.payment.PaymentResult
import com.lanvivan.domain.model.payment.Paywall
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.PurchaseResult
import com.lanvivan.domain.model.payment.PurchaseResultStatus
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.utils.ResultWrapper
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import rx.Completable
import rx.Single
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook

/**
 * Keeps no state of its own besides the api; the only shared state is the CacheManager used for
 * book paywalls.
 */
class PaymentRepositoryImpl(private val api: PaymentRestApi) : PaymentRepository {

    override fun notifyPaymentFailed(plan: Plan, errorMessage: String): Completable {
        return api.notifyPaymentFailed(plan.id, errorMessage, plan.isTrial)
    }

    /**
     * The flow is cold, so safeApiCall runs once per collection and emits exactly one
     * ResultWrapper.
     */
    override suspend fun subscribeCompanyUser(payload: String?): Flow<ResultWrapper<Void>> = flow {
        val flowParams = safeApiCall { api.subscribeCompanyUser(payload) }
        emit(flowParams)
    }

    /**
     * Each read of these getters builds a new filter-and-map chain over the API property.
     */
    override val subscriptionSettingsLink: Single<String>
        get() = api.subscriptionSettingsLink
            .filterUnsuccessfulResult()
            .map { it.link }

    /**
     * This one returns an io.reactivex Single, so the RxJava 1 chain is converted with toSingleV2
     * after the link is extracted.
     */
    override val familySubscriptionSettingsLink: io.reactivex.Single<String>
        get() = api.familySubscriptionSettingsLink
            .filterUnsuccessfulResult()
            .map { it.link }
            .toSingleV2()

    override val promocodeLink: Single<String>
        get() = api.promocodeLink
            .filterUnsuccessfulResult()
            .map { it.link }

    override val availableProducts: Single<Paywall>
        get() = api.availableProducts()
            .filterUnsuccessfulResult()
            .map { it.toDomain() }

    override val trialProducts: Single<Paywall>
        get() = api.trialProducts(true)
            .filterUnsuccessfulResult()
            .map { it.toDomain() }

    override fun getBookAvailableProducts(book: IBook): Single<Paywall> {
        // Joining a one-element array leaves the uuid unchanged, so for uuid abc the cache key is
        // abc.
        val cacheKey = arrayOf(book.uuid).joinToString("|")
        return api.bookAvailableProducts(book.uuid, bookTypeName(book))
            .filterUnsuccessfulResult()
            // Successful results are cached for 30 minutes and served when the request fails
            .doOnSuccess { result ->
                if (!result.isSuccessful) {
                    // A result whose isSuccessful is false is logged at WTF priority and not
                    // cached, but it still continues downstream to the paywall mapping.
                    val exception = IllegalArgumentException("You are trying to cache unsuccessful result!")
                    val priority = Logger.Priority.WTF
                    if (priority >= Logger.minPriority) {
                        Logger.log(
                            priority,
                            "withCache",
                            "key = '$cacheKey', class = ${BookPaywallResult::class.java}",
                            exception
                        )
                    }
                    return@doOnSuccess
                }
                // The entry expires after 1,800,000 ms, i.e. 30 minutes.
                CacheManager.put(cacheKey, result, TimeUnit.MINUTES.toMillis(30))
            }
            .onErrorResumeNext { error ->
                val cached = CacheManager.get(cacheKey, BookPaywallResult::class.java)
                // Any upstream error is replaced by the cached result if one exists; with no entry
                // the original error is re-emitted unchanged.
                if (cached == null) Single.error(error) else Single.just(cached)
            }
            .map { it.paywall.toDomain() }
    }

    override val featureProduct: Single<FeatureProduct>
        get() = api.featureProduct
            .filterUnsuccessfulResult()
            .map { it.toDomain() }

    override val accessLevels: Single<AccessLevels>
        get() = api.accessLevels
            .filterUnsuccessfulResult()
            .map { it.accessLevels.toDomain() }

    override fun sendGooglePlayPurchase(purchase: GooglePlayPurchase): Single<PurchaseResult> {
        // The minPriority check means the message, which contains the raw purchaseData, is only
        // built when INFO logging is enabled.
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                "PaymentRepositoryImpl",
                "sendGooglePlayPurchase(): purchaseData = ${purchase.purchaseData}",
                null
            )
        }
        // The request carries the base64 form and signature, not the raw purchaseData that was
        // logged.
        return api.sendGooglePlayPurchase(purchase.purchaseDataBase64, purchase.signature)
            .filterUnsuccessfulResult()
            .map { it.toDomain() }
    }

    override fun getStripePublicKey(): Single<String> =
        api.stripePublicKey.map { it.publicKey }

    override fun startStripeSubscription(
        planId: String,
        sourceId: String,
        clientSecret: String,
        returnUrl: String,
        publicKey: String
    ): Single<PaymentResult> =
        api.startStripeSubscription(planId, sourceId, returnUrl, publicKey)
            .map { it.toDomain() }
            .onErrorReturn { error ->
                // A 422 response carries the payment error in its body
                val httpError = (error as? HttpException)?.takeIf { it.code() in intArrayOf(422) }
                // Only an HttpException with status 422 gets here; all other errors skip straight
                // to the rethrow.
                if (httpError != null) {
                    // A missing response or error body yields null, which Gson's fromJson turns
                    // into a null result.
                    val errorBody = httpError.response()?.errorBody()?.string()
                    val type = object : TypeToken<Result>() {}.type
                    // The body is parsed into the shared Result type, whose error object supplies
                    // the message.
                    val result: Result? = Mapper.gsonMapper.fromJson(errorBody, type)
                    if (result != null) {
                        // errorMessage can itself be null when the body has no error object.
                        return@onErrorReturn PaymentResult(
                            PurchaseResultStatus.PAYMENT_ERROR,
                            errorMessage = result.error?.message
                        )
                    }
                }
                // Non-422 errors and bodies that don't parse end up here, so the Single fails
                // instead of emitting a PaymentResult.
                throw error
            }

    override fun completeStripeSubscription(paymentIntent: Map<String, String>, publicKey: String): Single<PaymentResult> =
        api.completeStripeSubscription(paymentIntent, publicKey)
            .map { it.toDomain() }
            .onErrorReturn { error ->
                // A 422 response carries the payment error in its body
                val httpError = (error as? HttpException)?.takeIf { it.code() in intArrayOf(422) }
                // Same 422 handling as startStripeSubscription: a parsable body becomes a
                // PAYMENT_ERROR result, anything else fails the Single.
                if (httpError != null) {
                    val errorBody = httpError.response()?.errorBody()?.string()
                    val type = object : TypeToken<Result>() {}.type
                    val result: Result? = Mapper.gsonMapper.fromJson(errorBody, type)
                    if (result != null) {
                        return@onErrorReturn PaymentResult(
                            PurchaseResultStatus.PAYMENT_ERROR,
                            errorMessage = result.error?.message
                        )
                    }
                }
                throw error
            }

    companion object
}

/**
 * Chooses the type name sent with book paywall requests from the concrete class: Book, Audiobook
 * or Comicbook; any other IBook implementation throws IllegalStateException, which fails
 * getBookAvailableProducts before any request is made.
 */
private fun IBook.type(): String {
    return when (this) {
        is Book -> "books"
        is Audiobook -> "audiobooks"
        is Comicbook -> "comicbooks"
        else -> throw IllegalStateException("Book type not found")
    }
}

/**
 * Public wrapper that exposes the private extension beyond this file; for example, a Comicbook
 * gives comicbooks.
 */
fun bookTypeName(book: IBook): String = book.type()
