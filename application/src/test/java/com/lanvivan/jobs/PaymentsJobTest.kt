/*
 * Robolectric tests that walk through the payment screens. Each test builds an activity, clicks a
 * view, pops the intent Robolectric recorded with `nextStartedActivity`, and builds the next
 * activity from that intent. The tests poll with `waitFor` wherever a screen depends on an
 * asynchronous load. They finish by reading the application component's subscription manager,
 * which tells them whether a subscription was granted. `AppHost.backend` is read once per class
 * and `AppHost.hostServices()` runs before every test.
 */
package com.lanvivan.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.ParseDeepLinkActivity
import com.lanvivan.app.SettingsActivity
import com.lanvivan.app.subscription.CardPaymentActivity
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.temp.RenewSubscriptionActivity
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Signed in: the settings' subscribe button opens the paywall with the backend's products;
 * a plan goes to the card payment (Google Play billing is unavailable), and the card payment
 * fails, so the reader stays without a subscription; the renewal's link opens the renewal, whose
 * button, named for it, takes the consent to its result, and the reader stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class PaymentsJobTest {

    /**
     * Runs before each test, after the class-level `backend()` below has already read
     * `AppHost.backend`.
     */
    @Before
    fun host() = AppHost.hostServices()

    @Test
    fun paywallRoutesAPlanToTheCardPaymentThatStaysUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        signIn("payer")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.IntentBuilder(app).createIntent()).setup().get()
        // The profile loads asynchronously, so the click on the next line waits until the progress
        // bar is no longer shown.
        waitFor("the settings load the profile") { !settings.findViewById<View>(R.id.progress_bar).isShown }
        settings.findViewById<View>(R.id.loading_button).performClick()
        // This takes the intent the click recorded; the paywall only exists once the test builds
        // it from that intent.
        val paywallIntent = shadowOf(settings).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, paywallIntent.component?.className)

        val paywall = Robolectric.buildActivity(PaywallActivity::class.java, paywallIntent).setup().get()
        val products = paywall.findViewById<ViewGroup>(R.id.content_container)
        // Polls until the container has more than one child, meaning the backend's products have
        // been added.
        waitFor("the products show") { products.childCount > 1 }
        assertTrue(products.children.any { it is TextView && it.text == "Every book and audiobook" })
        // Clicks the first `Button` among the container's children, so the first plan shown is the
        // one chosen.
        products.children.first { it is Button }.performClick()
        val cardIntent = shadowOf(paywall).nextStartedActivity
        assertEquals(CardPaymentActivity::class.java.name, cardIntent.component?.className)

        val card = Robolectric.buildActivity(CardPaymentActivity::class.java, cardIntent).setup().get()
        val fields = card.findViewById<ViewGroup>(R.id.card_input_widget)
        // Fills the widget's first three children as card number, expiry and CVC, relying on their
        // order inside `card_input_widget`.
        listOf("4242424242424242", "12/34", "123").forEachIndexed { i, text -> (fields.getChildAt(i) as EditText).setText(text) }
        card.findViewById<View>(R.id.btn_pay).performClick()
        // `getLatestToast()` stays null until some toast is shown, so this waits for the payment's
        // reply.
        waitFor("the payment is refused") { ShadowToast.getLatestToast() != null }
        // the card reached the card service, which declined it
        assertEquals("Your card was declined: no payment service is available", ShadowToast.getTextOfLatestToast())
        // After the refusal, the subscription manager must still report no active subscription.
        assertFalse(Lanvivan.from(app).applicationComponent.subscriptionManager().hasActiveSubscription())
    }

    @Test
    fun renewalGoesThroughConsentToItsResultAndStaysUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        signIn("renewer")
        // the renewal's link, as a message or a page hands it to the app
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lanvivan://renew-subscription")).setClass(app, ParseDeepLinkActivity::class.java)
        // `ParseDeepLinkActivity` reads the link's URI and starts the screen it maps to; the next
        // lines check that this screen is the renewal.
        val parse = Robolectric.buildActivity(ParseDeepLinkActivity::class.java, link).setup().get()
        val renewIntent = shadowOf(parse).nextStartedActivity
        assertEquals(RenewSubscriptionActivity::class.java.name, renewIntent.component?.className)
        val renew = Robolectric.buildActivity(RenewSubscriptionActivity::class.java, renewIntent).setup().get()
        // `texts` collects the text of every view under the decor view, so this waits until the
        // consent line has loaded.
        waitFor("the consent") { "Premium subscription: 9.99 USD for 1 month" in texts(renew.window.decorView) }
        // the screen's one control says what it does
        val consent = renew.findViewById<View>(R.id.consentButton)
        assertEquals(listOf("Renew your subscription"), texts(consent))
        consent.performClick()
        waitFor("the result") { "Your plan: Premium" in texts(renew.window.decorView) }
        // The result screen names the plan, yet no active subscription may follow from it.
        assertFalse(Lanvivan.from(app).applicationComponent.subscriptionManager().hasActiveSubscription())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Only the read matters, not the value, so the property's getter runs before any test
            // in the class.
            AppHost.backend
        }
    }
}
