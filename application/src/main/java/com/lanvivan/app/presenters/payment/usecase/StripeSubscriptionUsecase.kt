/*
 * Runs a Stripe subscription payment in two calls. start builds a Stripe Source from card
 * SourceParams with the given public key, then passes its id and client secret, the plan id and
 * the return URL to the repository. complete sends the payment intent parameters gathered
 * afterwards to the repository. Both return Single<PaymentResult>, subscribed on
 * subscribeScheduler and observed on observeScheduler. Results with status PAYMENT_ERROR are
 * logged as warnings, and other failures as errors.
 */
package com.lanvivan.app.presenters.payment.usecase

import android.content.Context
import com.lanvivan.common.android.NoConnectivityException
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.payment.PaymentResult
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.PurchaseResultStatus
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.stripe.android.Stripe
import com.stripe.android.exception.APIConnectionException
import com.stripe.android.exception.CardException
import com.stripe.android.model.Source
import com.stripe.android.model.SourceParams
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class StripeSubscriptionUsecase @Inject constructor(
        private val context: Context,
        private val repository: PaymentRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun start(plan: Plan,
              params: SourceParams,
              returnUrl: String,
              publicKey: String): Single<PaymentResult> {
        // fromCallable delays the blocking source creation until subscription, on
        // subscribeScheduler, and turns anything it throws into an error of the Single.
        // onErrorResumeNext comes before doOnSuccess and doOnError. A declined card therefore
        // reaches logPaymentError as a PAYMENT_ERROR result and is logged as a warning, not passed
        // to logStartError.
        return Single.fromCallable { createSource(params, publicKey) }
                .subscribeOn(subscribeScheduler)
                .flatMap { source ->
                    repository.startStripeSubscription(plan.id, source.id, source.clientSecret, returnUrl, publicKey)
                }
                .onErrorResumeNext { resumeOnError(it) }
                .doOnSuccess { logPaymentError(plan, it) }
                .doOnError { logStartError(plan, it) }
                .observeOn(observeScheduler)
    }

    fun complete(publicKey: String, paymentIntent: Map<*, *>): Single<PaymentResult> {
        return if (paymentIntent.isNotEmpty()) {
            // Keys and values are converted with toString, so a null value becomes the text
            // "null". An empty map fails with IllegalStateException without calling the
            // repository.
            repository.completeStripeSubscription(paymentIntent.entries.associate { it.key.toString() to it.value.toString() }, publicKey)
        } else {
            Single.error(IllegalStateException("Stripe payment query parameters is empty"))
        }
                .subscribeOn(subscribeScheduler)
                .doOnSuccess(::logPaymentError)
                .doOnError { logCompleteError(it) }
                .observeOn(observeScheduler)
    }

    private fun createSource(card: SourceParams, publicKey: String): Source {
        val stripe = Stripe(context, publicKey)
        // createSourceSynchronous blocks the calling thread, so it relies on start running it on
        // subscribeScheduler.
        return stripe.createSourceSynchronous(card)!!
    }

    // Card errors become a payment result, connection errors a NoConnectivityException
    private fun resumeOnError(throwable: Throwable): Single<PaymentResult> {
        // Errors from the repository call in flatMap also pass through here. Anything other than
        // these two exception types is re-emitted unchanged.
        return when (throwable) {
            is CardException -> Single.just(
                    PaymentResult(status = PurchaseResultStatus.PAYMENT_ERROR,
                                  errorMessage = throwable.localizedMessage))

            is APIConnectionException -> Single.error(NoConnectivityException())

            else -> Single.error(throwable)
        }
    }

    private fun logStartError(plan: Plan, throwable: Throwable) {
        Logger.error(TAG, "start(): planId = ${plan.id}", throwable)
    }

    private fun logPaymentError(plan: Plan, result: PaymentResult) {
        if (result.status == PurchaseResultStatus.PAYMENT_ERROR) {
            Logger.warn(TAG, "start(): planId = ${plan.id}, payment error message: ${result.errorMessage}")
        }
    }

    /**
     * This overload takes only the result, so the ::logPaymentError reference in complete resolves
     * to it.
     */
    private fun logPaymentError(result: PaymentResult) {
        if (result.status == PurchaseResultStatus.PAYMENT_ERROR) {
            Logger.warn(TAG, "complete(): payment error message: ${result.errorMessage}")
        }
    }

    private fun logCompleteError(throwable: Throwable) {
        Logger.error(TAG, "complete()", throwable)
    }

    companion object {
        private const val TAG = "StripeSubscriptionUsecase"
    }
}
