/*
 * Opens payment, offer, search, topic, sharing and entry screens under Robolectric on a 411 by 891
 * dp screen, each test signed in as its own user, and checks what each screen shows or returns.
 * Payment screens are driven until they finish or set a result, and the first test ends by
 * checking that no subscription became active. Two helpers build a plan for a given payment system
 * and find the web view that some screens place as the first child of their content view. Services
 * are hosted before each test and AppHost.backend is read once before the class.
 */
package com.lanvivan.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.lanvivan.app.main.FeedAuthorSearchResultFragment
import com.lanvivan.app.main.FeedContainerFragment
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.main.SearchTopicDetailsActivity
import com.lanvivan.app.search.SearchActivity
import com.lanvivan.app.share.ShareBookActivity
import com.lanvivan.app.subscription.CardPaymentConfirmationActivity
import com.lanvivan.app.subscription.CardPaymentWebViewActivity
import com.lanvivan.app.subscription.FeatureProductActivity
import com.lanvivan.app.subscription.GooglePlayPaymentActivity
import com.lanvivan.app.subscription.PaymentAction
import com.lanvivan.app.subscription.PaymentActionActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.subscription.salinas.SalinasPaywallActivity
import com.lanvivan.app.subscription.specialoffer.SpecialOfferPromoCodeActivity
import com.lanvivan.app.topics.TopicsActivity
import com.lanvivan.domain.model.GoodNews
import com.lanvivan.domain.model.NavigationType
import com.lanvivan.domain.model.ResourceType
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.model.ShowcaseNavigationParams
import com.lanvivan.domain.model.payment.PaymentSystemType
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.PlanAnalytics
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import com.lanvivan.utils.push.Push
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The payment and entry screens that no other test opens, each opened as its callers open it,
 * signed in, against the backend stand-in (which takes no money).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class, qualifiers = "w411dp-h891dp")
class PaymentScreensTest {

    /**
     * A getter, so each use returns the application Robolectric made for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun host() = AppHost.hostServices()

    /**
     * Plans differ only in their payment system; the id, period, currency, amount and analytics
     * are the same fixed values in every plan.
     */
    private fun plan(system: PaymentSystemType) =
        Plan("premium-month", system, false, null, false, null, PlanAnalytics("premium", "plan", "premium-month", emptyMap()), "1_month", "USD", 999, "premium")

    /**
     * These screens set a WebView as their whole content, so it is the first child of
     * android.R.id.content; the cast fails if the screen puts anything else there.
     */
    private fun webViewOf(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView

    @Test
    fun paymentScreensOpenAndStayUnpaid() {
        signIn("screens23")
        // The success screen for a subscription shows the subscription title and closes when its
        // primary button is pressed.
        val done = Robolectric.buildActivity(PaymentActionActivity::class.java,
            PaymentActionActivity.IntentBuilder(app).setAction(PaymentAction.SuccessfulPaymentAction("paywall")).createIntent()).setup().get()
        assertEquals(app.getString(R.string.dialog_payment_successful_title_subscription), done.findViewById<TextView>(R.id.payment_action_title).text.toString())
        done.findViewById<View>(R.id.payment_action_primary_button).performClick()
        waitFor("the success closes") { done.isFinishing }

        // Play billing is unavailable here, so the purchase fails and reports no success.
        val play = Robolectric.buildActivity(GooglePlayPaymentActivity::class.java,
            GooglePlayPaymentActivity.IntentBuilder(app).withPlan(plan(PaymentSystemType.GOOGLE_PLAY)).withFromMode(PaywallInfo.FromMode.DEEP_LINK).buildIntent()).setup().get()
        waitFor("the failed purchase") { play.isFinishing }
        // The failed purchase finishes with RESULT_CANCELED, so the caller gets no success.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(play).resultCode)

        // The card screen loads the provider's page with the user and the plan's duration in the
        // query: for user screens23 and period 1_month it holds user=screens23&duration=month.
        val card = Robolectric.buildActivity(CardPaymentWebViewActivity::class.java,
            CardPaymentWebViewActivity.IntentBuilder(app).withCardPlan(plan(PaymentSystemType.STRIPE)).withFromMode(PaywallInfo.FromMode.DEEP_LINK).buildIntent()).setup().get()
        waitFor("the provider's page") { shadowOf(webViewOf(card)).lastLoadedUrl != null }
        assertTrue(shadowOf(webViewOf(card)).lastLoadedUrl.contains("/subscription/premium?user=screens23&duration=month"))

        // The issuer's page returns to the app's server: that address is the result.
        val confirm = Robolectric.buildActivity(CardPaymentConfirmationActivity::class.java,
            CardPaymentConfirmationActivity.IntentBuilder(app).setUrl("https://issuer.example/3ds").setPublicKey("pk").createIntent()).setup().get()
        // The confirmation screen opens the issuer's page from its intent first.
        val web = webViewOf(confirm)
        assertEquals("https://issuer.example/3ds", shadowOf(web).lastLoadedUrl)
        // The return address is a path under the app's base URL with a payment_intent parameter.
        val back = Uri.parse(Lanvivan.getBaseUrl() + "payments/stripe/3ds?payment_intent=pi_1")
        // The redirect is delivered by calling the screen's own WebViewClient with a request built
        // here, marked as a main-frame redirect without a gesture.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = back
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // Reaching the return address finishes the screen with RESULT_OK and hands that address
        // back as the result's data.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        assertEquals(back, shadowOf(confirm).resultIntent.data)

        // The feature product screen only has to build and get a payment method router.
        assertNotNull(Robolectric.buildActivity(FeatureProductActivity::class.java).setup().get().paymentMethodRouter)
        // None of the screens above left an active subscription for this user.
        assertFalse(Lanvivan.from(app).applicationComponent.subscriptionManager().hasActiveSubscription())
    }

    @Test
    fun offerScreensOpen() {
        signIn("offers23")
        // The company subscription is refused, so the paywall tells why and stays.
        val salinas = Robolectric.buildActivity(SalinasPaywallActivity::class.java, SalinasPaywallActivity.IntentBuilder(app).createIntent()).setup().get()
        salinas.findViewById<View>(R.id.button_subscribe).performClick()
        waitFor("the refusal") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The alert carries the refusal message the backend gave.
        assertEquals("No company subscription", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertFalse(salinas.isFinishing)

        val offer = Robolectric.buildActivity(SpecialOfferPromoCodeActivity::class.java, SpecialOfferPromoCodeActivity.IntentBuilder(app).createIntent()).setup().get()
        // The offer screen shows the default third title; choosing three months starts a page for
        // a result.
        assertEquals(app.getString(R.string.default_ops_title_3), offer.findViewById<TextView>(R.id.special_offer_title).text.toString())
        offer.findViewById<View>(R.id.button_three_months).performClick()
        waitFor("the promo code page") { shadowOf(offer).peekNextStartedActivityForResult() != null }
        // The started page's data string carries the promo code as its promo parameter.
        assertTrue(shadowOf(offer).nextStartedActivityForResult.intent.dataString!!.contains("promo=50ZA3"))

        // A local MockWebServer serves one page body; the finally block shuts it down whether or
        // not the checks pass.
        val site = MockWebServer().apply { enqueue(MockResponse().setBody("<p>Spring offer</p>")); start() }
        try {
            val news = Robolectric.buildActivity(GoodNewsActivity::class.java,
                GoodNewsActivity.IntentBuilder(app).setGoodNews(GoodNews(site.url("/news?special=spring").toString())).createIntent()).setup().get()
            waitFor("the news page") { news.webView.isShown }
            // The body went into the web view through loadDataWithBaseURL, so the screen fetched
            // the page and handed over its text.
            assertEquals("<p>Spring offer</p>", shadowOf(news.webView).lastLoadDataWithBaseURL.data)
        } finally {
            site.shutdown()
        }
    }

    @Test
    fun searchTopicAndSharingScreensOpen() {
        signIn("finder8")
        // The search screen is opened with a title query and lists the matching books once they
        // arrive.
        val search = Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.IntentBuilder(app).searchTitle("Austen").build()).setup().get()
        waitFor("the found books") { "Pride and Prejudice" in texts(search.window.decorView) }

        // A showcase navigation with an empty title; the topics screen lists that showcase's
        // sections.
        val topics = Robolectric.buildActivity(TopicsActivity::class.java, TopicsActivity.IntentBuilder(app)
            .setNavigation(ShowcaseNavigation("", NavigationType.SHOWCASE, ShowcaseNavigationParams(null, "books", "en", "main"))).createIntent()).setup().get()
        waitFor("the topic's sections") { texts(topics.window.decorView).containsAll(listOf("Adventure", "Classics")) }
        // A search topic's page without a path shows its showcase's sections.
        val details = Robolectric.buildActivity(SearchTopicDetailsActivity::class.java, SearchTopicDetailsActivity.IntentBuilder(app).withTitle("Main")
            .withNavigation(listOf(ShowcaseNavigation("Books", NavigationType.SHOWCASE, ShowcaseNavigationParams(null, "books", "en", "main")))).build()).setup().get()
        waitFor("the topic's showcase") { "Adventure" in texts(details.window.decorView) }

        // Holding the store's lock, the test finds the reader's account or creates it, so the
        // reader exists however many times the test runs.
        synchronized(AppHost.backend.store) { AppHost.backend.store.findAccount("fiona8") ?: AppHost.backend.store.createAccount("fiona8", "fiona8@example.com", "secret", "Fiona Reed") }
        // The sharing screen is opened by a plain intent carrying the book uuid and the BOOK
        // resource type as extras.
        val share = Robolectric.buildActivity(ShareBookActivity::class.java, Intent(app, ShareBookActivity::class.java)
            .putExtra("book_uuid", "book-emma").putExtra("resource_type", ResourceType.BOOK)).setup().get()
        // Typing part of the reader's name lists that reader among the users the book can be
        // shared with.
        share.findViewById<EditText>(R.id.share_book_query).setText("Fiona")
        waitFor("the found reader") { "Fiona Reed" in texts(share.findViewById(R.id.share_book_users)) }

        val invite = Robolectric.buildActivity(InviteFriendsActivity::class.java).setup().get()
        // Pressing share on the invite screen shows a dialog at once.
        invite.findViewById<View>(R.id.share_button).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        @Suppress("UNCHECKED_CAST")
        val pushOpened = Class.forName("com.lanvivan.analytics.PushOpenedActivity") as Class<Activity>
        val push = Push("A new book", "Read it", null, Push.ObjectType.BOOK, "book-emma", false)
        // Given a push about a book, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(pushOpened, Intent(app, pushOpened).putExtra("push", push)).setup().get().isFinishing)

        // The feed's author page searches authors.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(3).build()).setup().get()
        lateinit var feed: FeedContainerFragment
        waitFor("the feed") { main.supportFragmentManager.fragments.filterIsInstance<FeedContainerFragment>().firstOrNull()?.takeIf { it.view != null }?.also { feed = it } != null }
        // Page 1 of the feed holds the author search, whose fragment sits two fragment managers
        // below the feed.
        feed.selectPage(1)
        lateinit var authors: View
        waitFor("the author search") {
            feed.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<FeedAuthorSearchResultFragment>().firstOrNull()?.view?.also { authors = it } != null
        }
        // shownViews finds the shown EditText inside the search view; typing a name there lists
        // the matching author.
        shownViews<EditText>(authors.findViewById(R.id.searchView)).first().setText("Austen")
        waitFor("the found author") { "Jane Austen" in texts(authors) }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            // Reading AppHost.backend before the first test makes whatever its first access does
            // happen once for the class rather than inside a test.
            AppHost.backend
        }
    }
}
