/*
 * Keeps a local copy of the user's access levels in sync with the payment backend and tells other
 * parts of the app when they change. cache() fetches fresh levels and pairs them with the stored
 * ones. It then saves the new levels and publishes them to the three notifiers. cachedAccessLevels
 * serves the stored copy without a network call. Before cache() has ever succeeded, it falls back
 * to an empty default instead of null.
 */
package com.lanvivan.domain.usecase.payment

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.SubscriptionLabelsAndLimit
import com.lanvivan.domain.model.payment.AccessLevels
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.subscription.AccessLevelExpirationDatedChangedNotifier
import com.lanvivan.domain.utils.subscription.AccessLevelsSubscriptionExpiredNotifier
import com.lanvivan.domain.utils.subscription.SubscriptionLabelsNotifier
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class GetAccessLevelsUsecase @Inject constructor(
    private val prefsRepository: PrefsRepository,
    private val paymentRepository: PaymentRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    val cachedAccessLevels: AccessLevels
        get() = prefsRepository.accessLevels ?: run {
            // Checking the level before calling log means the message is only built and sent when
            // this priority passes the logger's minimum.
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "cached: access levels haven't loaded yet", null)
            }
            // Always returns an instance, so callers never need a null check, even if cache() has
            // never succeeded.
            AccessLevels()
        }

    /**
     * Reading cachedAccessLevels as the "old" value means a first run compares against the empty
     * default and also logs the not-loaded warning.
     */
    fun cache(): Completable =
        paymentRepository.accessLevels.map { cachedAccessLevels to it }
            .doOnSuccess { (old, new) ->
                prefsRepository.accessLevels = new
                // The new levels are saved before any notifier fires, so a listener that reads
                // cachedAccessLevels already sees them.
                AccessLevelsSubscriptionExpiredNotifier.put(new)
                SubscriptionLabelsNotifier.put(SubscriptionLabelsAndLimit(new.labels, new.contentLimits))
                // The data-class-style comparison only triggers a notification on a real change.
                // For example, a refetch with the same dates publishes nothing here.
                if (old.expirationDates != new.expirationDates)
                    AccessLevelExpirationDatedChangedNotifier.put(new.expirationDates)
                val priority = Logger.Priority.INFO
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "cache():\nold = $old,\nnew = $new", null)
                }
            }
            .toCompletable()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError {
                // This runs after observeOn, so the error is logged on the observe scheduler and
                // still reaches the subscriber.
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "cache()", it)
                }
            }

    companion object {
        private const val TAG = "GetAccessLevelsUsecase"
    }
}
