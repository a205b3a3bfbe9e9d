/*
 * Sends Google Play purchases that are not yet recorded as sent through the payment repository,
 * and stores each successfully sent order id in preferences so later calls skip it. execute
 * returns one combined PurchaseResult for the sends that added new purchases, while syncPurchases
 * returns only whether anything was added and can resend everything. Both run the sends on the
 * subscribe scheduler, deliver on the observe scheduler, log errors, and ask SyncHelper for a full
 * sync when a new purchase was added.
 */
package com.lanvivan.domain.usecase.payment

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.nullIfEmptyCollection
import com.lanvivan.domain.model.payment.GooglePlayPurchase
import com.lanvivan.domain.model.payment.PurchaseResult
import com.lanvivan.domain.model.payment.PurchaseResultStatus
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.SyncHelper
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler
import rx.Single

class SyncPurchasesUsecase @Inject constructor(
        private val paymentRepository: PaymentRepository,
        private val prefsRepository: PrefsRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun execute(googlePlayPurchases: List<GooglePlayPurchase>): Single<PurchaseResult?> {
        val debugPriority = Logger.Priority.DEBUG
        // The level is checked first so the message string is built only when it will be logged.
        if (debugPriority >= Logger.minPriority) {
            Logger.log(debugPriority, TAG, "execute(): google purchases: ${googlePlayPurchases.size}", null)
        }
        // Empty input finishes at once with null and no repository call.
        if (googlePlayPurchases.isEmpty()) return Single.just(null as PurchaseResult?).observeOn(observeScheduler)

        // Purchases already sent yield null, so every input still adds one element to the list; a
        // failing send fails the whole Single.
        return Observable.from(googlePlayPurchases)
                .flatMap { googlePlayPurchase ->
                    if (googlePlayPurchase.purchaseData.isUnsent()) sendPurchaseObservable(googlePlayPurchase)
                    else Observable.just<PurchaseResult?>(null)
                }
                .toList()
                .toSingle()
                .map { lst ->
                    lst?.filter { it?.newPurchasesAdded == true }
                            ?.nullIfEmptyCollection()
                            ?.filterNotNull()
                            ?.let { PurchaseResult(it.aggregate(), true) }
                }
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnSuccess { result ->
                    val infoPriority = Logger.Priority.INFO
                    if (infoPriority >= Logger.minPriority) {
                        Logger.log(infoPriority, TAG, "execute(): sent purchases count = $result", null)
                    }
                    // A full sync is requested only when the combined result reports new
                    // purchases.
                    if (result?.newPurchasesAdded == true) {
                        SyncHelper.requestFullSync()
                    }
                }
                .doOnError { Logger.log(Logger.Priority.ERROR, TAG, null, it) }
    }

    fun syncPurchases(googlePlayPurchases: List<GooglePlayPurchase>, forceSendAll: Boolean = false): Single<Boolean> {
        val debugPriority = Logger.Priority.DEBUG
        if (debugPriority >= Logger.minPriority) {
            Logger.log(debugPriority, TAG, "syncPurchases(): google purchases: ${googlePlayPurchases.size}", null)
        }
        // Empty input returns false without touching the repository.
        if (googlePlayPurchases.isEmpty()) return Single.just(false).observeOn(observeScheduler)

        return Observable.from(googlePlayPurchases)
                .flatMap { googlePlayPurchase ->
                    if (forceSendAll || googlePlayPurchase.purchaseData.isUnsent())
                        // With forceSendAll every purchase is sent, including ones already
                        // recorded or lacking an order id; otherwise skipped purchases emit
                        // nothing.
                        sendPurchaseObservable(googlePlayPurchase)
                    else
                        Observable.empty()
                }
                .map { it.newPurchasesAdded }
                .reduce { wereAdded, thisPurchaseWasAdded ->
                    wereAdded || thisPurchaseWasAdded
                }
                .toSingle()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnSuccess { purchasesRestored ->
                    val infoPriority = Logger.Priority.INFO
                    if (infoPriority >= Logger.minPriority) {
                        Logger.log(infoPriority, TAG, "purchases restored = $purchasesRestored", null)
                    }
                    // purchasesRestored is the OR of every sent result's newPurchasesAdded, so
                    // results false, true, false reduce to true.
                    if (purchasesRestored) {
                        SyncHelper.requestFullSync()
                    }
                }
                .doOnError { Logger.log(Logger.Priority.ERROR, TAG, null, it) }
    }

    /**
     * Picks the strongest status present: SUCCESS_WITH_REMINDER wins over SUCCESS, and anything
     * else becomes PAYMENT_ERROR; for example SUCCESS plus SUCCESS_WITH_REMINDER gives
     * SUCCESS_WITH_REMINDER.
     */
    private fun List<PurchaseResult>.aggregate(): PurchaseResultStatus {
        val reminderStatus = firstOrNull { it.status == PurchaseResultStatus.SUCCESS_WITH_REMINDER }
        if (reminderStatus != null) return PurchaseResultStatus.SUCCESS_WITH_REMINDER

        val successStatus = firstOrNull { it.status == PurchaseResultStatus.SUCCESS }
        return if (successStatus != null) PurchaseResultStatus.SUCCESS
        else PurchaseResultStatus.PAYMENT_ERROR
    }

    /**
     * Missing purchase data or order id counts as not unsent, so such purchases are skipped unless
     * forceSendAll is set.
     */
    private fun GooglePlayPurchase.PurchaseData?.isUnsent(): Boolean {
        val orderId = this?.orderId
        return orderId != null && !prefsRepository.sentGooglePlayPurchasesOrderIds.contains(orderId)
    }

    private fun GooglePlayPurchase.PurchaseData?.saveSentPurchase() {
        val infoPriority = Logger.Priority.INFO
        if (infoPriority >= Logger.minPriority) {
            Logger.log(infoPriority, TAG, "saveSentPurchase(): purchaseData = $this", null)
        }
        // The stored set is copied, extended and written back as a whole; with no order id the
        // same contents are written back unchanged.
        val updatedValue = prefsRepository.sentGooglePlayPurchasesOrderIds.toMutableSet()
        this?.orderId?.let { updatedValue.add(it) }
        prefsRepository.sentGooglePlayPurchasesOrderIds = updatedValue
    }

    /**
     * The order id is stored only after the repository call succeeds, so a failed send leaves the
     * purchase unsent for the next call.
     */
    private fun sendPurchaseObservable(googlePlayPurchase: GooglePlayPurchase): Observable<PurchaseResult> {
        return paymentRepository.sendGooglePlayPurchase(googlePlayPurchase)
                .doOnSuccess { googlePlayPurchase.purchaseData.saveSentPurchase() }
                .toObservable()
    }

    companion object {
        private const val TAG = "SyncPurchasesUsecase"
    }
}
