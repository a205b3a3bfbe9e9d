/*
 * Loads purchasable products from the payment repository and, for the general paywall, keeps a
 * stored copy. getTrialProducts and getBookProducts return fresh results each call and never touch
 * storage. cache() writes the available products into prefs, which cachedProducts then reads back.
 * Both schedulers come from the same "subscription" name, so work and delivery share it.
 */
package com.lanvivan.domain.usecase.payment

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.payment.Paywall
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler
import rx.Single

class GetAvailableProductsUsecase @Inject constructor(
    private val prefsRepository: PrefsRepository,
    private val paymentRepository: PaymentRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Errors are logged and then passed on unchanged to the subscriber.
     */
    fun getTrialProducts(): Single<Paywall> = paymentRepository.trialProducts
            .doOnError { logTrialProductsError(it) }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)

    /**
     * The book is included in the error log so a failure can be tied to the title that caused it.
     */
    fun getBookProducts(book: IBook): Single<Paywall> = paymentRepository.getBookAvailableProducts(book)
        .doOnError { logBookProductsError(book, it) }
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)

    private fun logBookProductsError(book: IBook, e: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "getBookProducts(), book: $book", e)
        }
    }

    /**
     * Returns null until cache() has completed at least once, and logs a warning each time that
     * happens.
     */
    val cachedProducts: Paywall?
        get() = prefsRepository.availableProducts ?: run {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "cached: products haven't loaded yet", null)
            }
            null
        }

    /**
     * The stored value is replaced only on success. A failed fetch leaves the previous products in
     * prefs, logs the error and completes with that error.
     */
    fun cache(): Completable =
        paymentRepository.availableProducts.doOnSuccess {
            prefsRepository.availableProducts = it
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "cache(): $it", null)
            }
        }
            .toCompletable()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "cache()", it)
                }
            }

    /**
     * Uses the same priority gate as the other log calls, so the message is only built when ERROR
     * passes the minimum level.
     */
    private fun logTrialProductsError(e: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "getTrialProducts()", e)
        }
    }

    companion object {
        private const val TAG = "GetAvailableProductsUsecase"
    }
}
