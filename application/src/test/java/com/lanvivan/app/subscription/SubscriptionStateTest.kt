package com.lanvivan.app.subscription

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Subscription state without a store: the app starts unpaid and stays so.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionStateTest {

    @Test
    fun googlePlayBillingWithoutStoreIsNotReadyAndHoldsNoPurchase() {
        GooglePlayBillingHelper.startConnections(RuntimeEnvironment.getApplication())
        GooglePlayBillingHelper.resetRetryAndConnect()

        assertFalse(GooglePlayBillingHelper.isBillingReady)
        assertTrue(GooglePlayBillingHelper.purchases.isEmpty())
        // The purchase history query fails instead of answering with purchases.
        val error = runCatching { GooglePlayBillingHelper.queryPurchaseHistory().toBlocking().value() }.exceptionOrNull()
        assertTrue(error is GooglePlayBillingHelper.GooglePlayBillingException)
    }
}
