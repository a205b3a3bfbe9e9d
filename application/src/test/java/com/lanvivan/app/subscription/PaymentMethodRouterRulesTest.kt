/*
 * Checks where PaymentMethodRouter.route sends a paywall activity's plans while
 * GooglePlayBillingHelper reports that billing is not ready. The feature repository answers every
 * toggle as off. Each route call is judged by the next activity the paywall started, read from its
 * Robolectric shadow.
 */
package com.lanvivan.app.subscription

import android.app.Activity
import android.app.Application
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.domain.model.FeatureToggle
import com.lanvivan.domain.model.payment.PaymentSystemType
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.PlanAnalytics
import com.lanvivan.domain.repository.FeaturesRepository
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rx.Completable
import rx.Single

/**
 * Where a chosen product's plans go while Google Play billing is unavailable (the billing
 * stand-in never connects): a Play-only product can't be bought, and a signed-out reader is sent
 * to sign in first, with the card payment as the next step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentMethodRouterRulesTest {

    private val router = PaymentMethodRouter(GetFeatureToggleUsecase(object : FeaturesRepository {
        override fun isEnabled(toggle: FeaturesRepository.FeatureTogglesConfig) = false
        override fun cacheToggles(): Single<List<FeatureToggle>> = Single.just(emptyList())
        override fun clear(): Completable = Completable.complete()
    }))

    /**
     * Plans differ only in payment system, which also forms their id; price 999 in USD and the
     * rest are the same for all.
     */
    private fun plan(system: PaymentSystemType) =
        Plan("plan-$system", system, false, null, false, null, PlanAnalytics("buy", "plan", "p", emptyMap()), "1 month", "USD", 999, "premium")

    @Test
    fun withoutPlayBillingOnlyCardPlansAreBoughtAndAfterSignIn() {
        // The checks below hold only while billing is not ready, so the test first confirms that.
        assertFalse(GooglePlayBillingHelper.isBillingReady)
        val paywall = Robolectric.buildActivity(Activity::class.java).setup().get()

        router.route(paywall, listOf(plan(PaymentSystemType.GOOGLE_PLAY)), PaywallInfo.FromMode.SETTINGS)
        // A list holding only a Google Play plan starts no activity.
        assertNull(shadowOf(paywall).nextStartedActivity)

        // With a Stripe plan beside the Google Play one and isAnonymous true, the activity started
        // is the sign-in screen.
        router.route(paywall, listOf(plan(PaymentSystemType.GOOGLE_PLAY), plan(PaymentSystemType.STRIPE)), PaywallInfo.FromMode.SETTINGS, isAnonymous = true)
        val login = shadowOf(paywall).nextStartedActivity
        assertEquals(LoginOrRegisterActivity::class.java.name, login.component?.className)
    }
}
