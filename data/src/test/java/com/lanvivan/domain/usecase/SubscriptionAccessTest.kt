/*
 * Tests the book access rules that `SubscriptionManager` applies to access levels read through
 * `GetAccessLevelsUsecase`. Each case builds a fresh manager whose prefs fake returns the given
 * levels, or null. A book must be available unless availability is ignored. A restricted book also
 * needs a matching level that has not expired, and a trial counts only when its flag is set.
 */
package com.lanvivan.domain.usecase

import com.lanvivan.domain.fake
import com.lanvivan.domain.model.AccessRestriction
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.payment.AccessLevels
import com.lanvivan.domain.model.payment.Level
import com.lanvivan.domain.model.payment.Trial
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.payment.GetAccessLevelsUsecase
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.schedulers.Schedulers

/**
 * Who may open a book: the subscription levels that the paywall and the book card rest on.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionAccessTest {

    /**
     * One hour in milliseconds, used to set expiry dates just after or just before now.
     */
    private val hour = 3_600_000L

    /**
     * The payment repository fake is given no answers, so these checks rest on the prefs levels
     * alone.
     */
    private fun manager(levels: AccessLevels?): SubscriptionManager {
        val prefs = fake<PrefsRepository>("getAccessLevels" to { _ -> levels })
        val scheduler = Schedulers.immediate()
        return SubscriptionManager(GetAccessLevelsUsecase(prefs.instance, fake<PaymentRepository>().instance, scheduler, scheduler))
    }

    /**
     * An available book with a single "premium" restriction.
     */
    private val premiumBook = Book(uuid = "b1", isAvailable = true, accessRestrictions = listOf(AccessRestriction("premium")))

    @Test
    fun aBookWithoutRestrictionsIsOpenAndAnUnavailableOneIsNot() {
        val manager = manager(null)

        assertTrue(manager.hasAccessTo(Book(uuid = "free", isAvailable = true)))
        assertFalse(manager.hasAccessTo(Book(uuid = "gone", isAvailable = false)))
        // `ignoreAvailability` lets an unavailable book through when it has no restrictions.
        assertTrue(manager.hasAccessTo(Book(uuid = "gone", isAvailable = false), ignoreAvailability = true))
        assertFalse(manager.hasAccessTo(null))
    }

    @Test
    fun aRestrictedBookNeedsAnUnexpiredMatchingLevel() {
        // `now` is read once, so the one-hour margin keeps each expiry clearly in the future or
        // the past.
        val now = System.currentTimeMillis()

        assertFalse(manager(null).hasAccessTo(premiumBook))
        assertTrue(manager(AccessLevels(expirationDates = listOf(Level("premium", now + hour)))).hasAccessTo(premiumBook))
        assertFalse(manager(AccessLevels(expirationDates = listOf(Level("premium", now - hour)))).hasAccessTo(premiumBook))
        // A level name other than the book's restriction grants nothing, even when unexpired.
        assertFalse(manager(AccessLevels(expirationDates = listOf(Level("standard", now + hour)))).hasAccessTo(premiumBook))
    }

    @Test
    fun aTrialCountsOnlyWhenAvailableForTheBooksLevel() {
        assertTrue(manager(AccessLevels(trialsAvailability = listOf(Trial("premium", true)))).hasTrialAvailableFor(premiumBook))
        assertFalse(manager(AccessLevels(trialsAvailability = listOf(Trial("premium", false)))).hasTrialAvailableFor(premiumBook))
    }
}
