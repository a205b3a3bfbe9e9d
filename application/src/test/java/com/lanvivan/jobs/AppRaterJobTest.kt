/*
 * Opens the rate deep link as a signed-in user and follows the started activities by hand.
 * ParseDeepLinkActivity starts AppRaterHandleResultActivity, whose dialog's no button leads to
 * SendFeedbackActivity. The backend's record of what the user watched shows the banner being
 * hidden.
 */
package com.lanvivan.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import com.lanvivan.R
import com.lanvivan.app.AppRaterHandleResultActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.ParseDeepLinkActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import com.lanvivan.support.SendFeedbackActivity
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Signed in: the rate deep link asks whether the reader likes the app, hides the rater's
 * banner on the backend, and a "no" opens the feedback form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class AppRaterJobTest {

    @Before
    fun host() = AppHost.hostServices()

    @Test
    fun raterHidesItsBannerAndSendsADislikeToFeedback() {
        val app = RuntimeEnvironment.getApplication()
        val me = signIn("rater")
        Preferences.shouldShowWelcomeScreen = false
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lanvivan://rate")).setClass(app, ParseDeepLinkActivity::class.java)
        val parse = Robolectric.buildActivity(ParseDeepLinkActivity::class.java, link).setup().get()
        // Takes started intents one by one until the rater's; first throws if the sequence runs
        // out without one.
        val raterIntent = generateSequence { shadowOf(parse).nextStartedActivity }.first { it.component?.className == AppRaterHandleResultActivity::class.java.name }

        val rater = Robolectric.buildActivity(AppRaterHandleResultActivity::class.java, raterIntent).setup().get()
        // The banner id appearing in the user's watched list is the backend's sign that the banner
        // was hidden.
        waitFor("the rater's banner is hidden") { "banners/banner_apprater" in me.watched }
        // The latest dialog is the rater's question; its no button is the one pressed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.appraiser_no).performClick()
        // Kept across polls, because each started intent can be taken from the shadow only once.
        val started = mutableListOf<String?>()
        waitFor("the feedback form opens") {
            started += generateSequence { shadowOf(rater).nextStartedActivity }.map { it.component?.className }
            SendFeedbackActivity::class.java.name in started
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
