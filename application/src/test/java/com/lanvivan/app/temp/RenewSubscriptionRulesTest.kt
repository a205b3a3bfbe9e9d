/*
 * Checks RenewSubscriptionViewModel built over the real use case and repository, with an inline
 * RenewSubscriptionApi. Each getSubscriptionMigration call takes the next queued answer in order,
 * so a test queues one answer per load it expects. updateSubscriptionMigration always answers with
 * a migrated offer. Trampoline schedulers run the work on the test thread, so values are already
 * there when the flowables are subscribed.
 */
package com.lanvivan.app.temp

import com.lanvivan.data.temp.RenewSubscriptionApi
import com.lanvivan.data.temp.RenewSubscriptionPlanModel
import com.lanvivan.data.temp.RenewSubscriptionPlanResult
import com.lanvivan.data.temp.RenewSubscriptionRepositoryImpl
import com.lanvivan.domain.temp.RenewSubscriptionUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Renewing a subscription: the plan that the server offers is shown and asks for consent, which
 * renews it; a plan already migrated needs none; a failed load is told and can be retried.
 */
@RunWith(RobolectricTestRunner::class)
class RenewSubscriptionRulesTest {

    /**
     * Offers differ only in their state string: pending leads to Consent and migrated to Success
     * in these tests.
     */
    private fun offer(state: String) = RenewSubscriptionPlanResult(state, RenewSubscriptionPlanModel("P1M", "1 month", "premium", "Premium", 299, "2.99"))

    private fun viewModel(vararg answers: Single<RenewSubscriptionPlanResult>): RenewSubscriptionViewModel {
        val queue = answers.toMutableList()
        val api = object : RenewSubscriptionApi {
            // removeAt(0) throws IndexOutOfBoundsException if there are more loads than queued
            // answers.
            override fun getSubscriptionMigration() = queue.removeAt(0)
            override fun updateSubscriptionMigration() = Single.just(offer("migrated"))
        }
        return RenewSubscriptionViewModel(RenewSubscriptionUseCase(RenewSubscriptionRepositoryImpl(api), Schedulers.trampoline(), Schedulers.trampoline()))
    }

    @Test
    fun offeredPlanIsShownAndConsentRenewsIt() {
        val viewModel = viewModel(Single.just(offer("pending")))
        val plan = viewModel.newPlanFlowable.test()
        val state = viewModel.stateFlowable.test()

        assertEquals("1 month", plan.values().single().durationReadable)
        assertEquals(RenewSubscriptionViewModel.State.Consent, state.values().last())
        // Consent calls updateSubscriptionMigration, whose migrated answer moves the state to
        // Success.
        viewModel.onConsent()
        assertEquals(RenewSubscriptionViewModel.State.Success, state.values().last())
    }

    @Test
    fun migratedPlanNeedsNoConsentAndFailedLoadIsRetried() {
        assertEquals(RenewSubscriptionViewModel.State.Success, viewModel(Single.just(offer("migrated"))).stateFlowable.blockingFirst())

        val viewModel = viewModel(Single.error(RuntimeException("offline")), Single.just(offer("pending")))
        // The failed first load arrives as a failed result that keeps the original message.
        assertEquals("offline", viewModel.renewPlanFlowable.blockingFirst().result?.exceptionOrNull()?.message)
        // The retry takes the second queued answer, pending, which gives Consent.
        viewModel.retryLoadPlan()
        assertEquals(RenewSubscriptionViewModel.State.Consent, viewModel.stateFlowable.blockingFirst())
    }
}
