/*
 * Supplies the Stripe public key as an Rx Single. It reads a key already stored in Preferences
 * first, and otherwise asks the repository and stores the key it gets back. The Completable
 * variant runs the same fetch and drops the key. The lookup is logged and runs on the injected
 * schedulers.
 */
package com.lanvivan.app.presenters.payment.usecase

import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler
import rx.Single

class StripePublicKeyUsecase @Inject constructor(
    private val repository: PaymentRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun fetchStripePublicKeyCompletable(): Completable {
        return fetchStripePublicKey()
                .toCompletable()
    }

    fun fetchStripePublicKey(): Single<String> {
        // Deferring means the Preferences check runs at each subscription, on subscribeScheduler,
        // rather than once when the Single is built. A subscriber therefore sees a key cached
        // after this call was made.
        return Single.defer { loadStripePublicKey() }
                .doOnSuccess { Logger.debug(TAG, "getStripePublicKey(): doOnSuccess = $it") }
                .doOnError { logError(it) }
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
    }

    // Uses the cached key if present, otherwise loads it and caches it
    private fun loadStripePublicKey(): Single<String> {
        val key = Preferences.stripePublicKey
        return if (key != null) {
            Single.just(key)
        } else {
            // The key is stored only on success. A failed fetch leaves the preference null, so the
            // next call goes back to the repository.
            repository.getStripePublicKey()
                    .doOnSuccess { Preferences.stripePublicKey = it }
        }
    }

    private fun logError(throwable: Throwable) {
        Logger.error(TAG, "getStripePublicKey(): doOnError", throwable)
    }

    companion object {
        private const val TAG = "StripePublicKeyUsecase"
    }
}
