/*
 * Answers subscription and access questions from the cached access levels of
 * GetAccessLevelsUsecase. Every query reads cachedAccessLevels again, so the answers follow the
 * cache as it is refreshed. On construction the manager hands the cached levels to
 * AccessLevelsSubscriptionExpiredNotifier and requests a full sync on every change that notifier
 * reports. tryToUpdateSubscriptions refreshes the cache and reports whether new unexpired levels
 * appeared.
 */
package com.lanvivan.domain.utils.subscription

import com.lanvivan.common.annotations.nowMillis
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.nullIfEmptyCollection
import com.lanvivan.domain.model.AccessRestriction
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.payment.ContentLimits
import com.lanvivan.domain.model.payment.SubscriptionLabel
import com.lanvivan.domain.model.payment.Level
import com.lanvivan.domain.usecase.payment.GetAccessLevelsUsecase
import com.lanvivan.domain.utils.SyncHelper
import rx.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SubscriptionManager @Inject constructor(private val getAccessLevelsUsecase: GetAccessLevelsUsecase) {

    /**
     * Seeds [AccessLevelsSubscriptionExpiredNotifier] with the cached access levels and requests a full sync
     * whenever they change.
     */
    init {
        // The notifier receives a value before the change subscription is made, so expiry timers
        // can be scheduled from the moment the manager exists.
        AccessLevelsSubscriptionExpiredNotifier.put(getAccessLevels())

        AccessLevelsSubscriptionExpiredNotifier.observeChanges().subscribe {
            SyncHelper.requestFullSync()
        }
    }

    private fun getAccessLevels() = getAccessLevelsUsecase.cachedAccessLevels

    fun getContentLimits(): ContentLimits? = getAccessLevels().contentLimits
    fun getPromoOffer(): String? = getAccessLevels().promoOffer
    /**
     * Latest expiration across all levels, for example 250 for expiresAt values of 100 and 250; it
     * is 0 when the list is empty.
     */
    fun getLatestExpiresAt(): Long = getAccessLevels().expirationDates.maxByOrNull { it.expiresAt }?.expiresAt
        ?: 0L

    /**
     * Recomputed on each read and inclusive, so a level whose expiresAt equals the current
     * nowMillis() still counts.
     */
    val notExpiredSubscriptions: List<Level>
        get() = getAccessLevels().expirationDates.filter { it.expiresAt >= nowMillis() }

    fun getAccessLevelLabels(): List<SubscriptionLabel> = getAccessLevels().labels

    /**
     * A null book is always denied; ignoreAvailability only skips the unpublished-book check.
     */
    fun hasAccessTo(book: IBook?, ignoreAvailability: Boolean = false): Boolean {
        if (book == null) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "SubscriptionManager", "hasAccessTo(): book == null", null)
            }
            return false
        }

        if (!book.isPublished && !ignoreAvailability) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    "SubscriptionManager",
                    "hasAccessTo(): why are you checking access for unavailable book?",
                    null
                )
            }
            return false
        }

        val bookSubscriptionLevel = book.accessRestrictions

        // A book with no restrictions is open to everyone; otherwise an unexpired level whose name
        // equals one of the restriction types is needed, for example restriction "premium" with an
        // unexpired "premium" level.
        val hasAccessTo = bookSubscriptionLevel.isEmpty() ||
            notExpiredSubscriptions.levelsIntersect(bookSubscriptionLevel)

        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                "SubscriptionManager",
                "hasAccessTo(): $hasAccessTo, " +
                    "book.uuid = ${book.uuid}, " +
                    "book.accessRestriction = $bookSubscriptionLevel",
                null
            )
        }

        return hasAccessTo
    }

    /**
     * This and hasExpiredActiveRecurrent both need active recurrents and use strict comparisons,
     * so at exactly nowMillis() neither one is true.
     */
    fun hasActiveSubscription(): Boolean =
        !getAccessLevels().activeRecurrents.isNullOrEmpty() &&
            getLatestExpiresAt() > nowMillis()

    fun hasExpiredActiveRecurrent(): Boolean =
        !getAccessLevels().activeRecurrents.isNullOrEmpty() &&
            getLatestExpiresAt() < nowMillis()

    /**
     * True only when an active recurrent grants one of the book's restriction types and an
     * expiration for those types has already passed.
     */
    fun hasExpiredRecurrent(book: IBook?): Boolean {
        if (book == null) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "SubscriptionManager", "hasExpiredRecurrent(book: IBook?): book == null", null)
            }
            return false
        }

        val contentSubLevelIds = book.accessRestrictions
            .map { it.type }

        // Types granted by all active recurrents, matched against the book's restriction types.
        val bookAccessRecurrentsByActiveRecurrent = getAccessLevels().activeRecurrents.flatMap { it.accessTo }

        if (bookAccessRecurrentsByActiveRecurrent.isNullOrEmpty() || !bookAccessRecurrentsByActiveRecurrent.any {
                contentSubLevelIds.contains(it)
            }
        ) {
            return false
        }

        val expirationDatesBook = getAccessLevels().expirationDates.filter {
            contentSubLevelIds.contains(it.level)
        }

        if (expirationDatesBook.isNullOrEmpty()) {
            return false
        }

        // Any past entry is enough, even if another entry for the same type is still valid.
        val afterNow = expirationDatesBook
            .any { levels -> levels.expiresAt < nowMillis() }

        return afterNow == true
    }

    fun hasNotExpiredSubscriptions(): Boolean = notExpiredSubscriptions.isNotEmpty()

    fun hasActiveRecurrents(): Boolean = getAccessLevels().activeRecurrents.isNotEmpty()

    fun hasAccessWithPaymentCard(book: IBook): Boolean {
        // When content limits exist, the book also needs a card with a subtitle; a missing card
        // counts as a missing subtitle. Without limits, access alone decides.
        return hasAccessTo(book) && !(getContentLimits() != null && book.card?.subtitle == null)
    }

    /**
     * Only trials marked available count, matched by level name against the book's restriction
     * types.
     */
    fun hasTrialAvailableFor(book: IBook): Boolean {
        val trialLevel =
            getAccessLevels().trialsAvailability
                .filter { it.available }
                .map { it.level }

        val accessLevelUUIDs = book.accessRestrictions.map { it.type }

        val intersect = trialLevel.intersect(accessLevelUUIDs)

        return intersect.isNotEmpty()
    }

    /**
     * Returns on the first active recurrent whose system name appears in partnerRecurrent.
     */
    fun hasPartnerRecurrent(partnerRecurrent: List<String?>): Boolean {
        val systems = getAccessLevels().activeRecurrents.map { it.system.name }
        if (systems.isNullOrEmpty()) {
            return false
        } else {
            for (it in systems) {
                if (partnerRecurrent.contains(it)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Only a trial with the literal level "premium" that is marked available counts.
     */
    fun hasPremiumTrial(): Boolean {
        val trialsAvailability = getAccessLevels().trialsAvailability
        if (trialsAvailability == null || trialsAvailability.isEmpty()) {
            return false
        } else {
            trialsAvailability.forEach {
                if (it.level == "premium" && it.available) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * The snapshot is taken before the refresh. If the refresh fails, the error is swallowed and
     * the comparison still runs against whatever the cache holds afterwards.
     */
    fun tryToUpdateSubscriptions(): Single<Boolean> {
        val cachedSubscriptions = notExpiredSubscriptions

        // List minus removes the levels equal to ones in the snapshot, so the result is true only
        // if a level is gained: [A] to [A, B] gives true, [A] to [] gives false.
        return getAccessLevelsUsecase.cache().onErrorComplete()
            .andThen(Single.fromCallable { notExpiredSubscriptions })
            .map { subs -> (subs - cachedSubscriptions).isNotEmpty() }
    }

    companion object {
    }
}

/**
 * Returns false for an empty receiver, and otherwise true when a level name equals any restriction
 * type.
 */
private fun List<Level>.levelsIntersect(
    bookSubscriptionLevel: List<AccessRestriction>
): Boolean {
    val intersect = this.nullIfEmptyCollection()
        ?.map { (it as Level).level }
        ?.intersect(bookSubscriptionLevel.map { it.type })

    if (intersect.isNullOrEmpty())
        return false
    else return true

}
