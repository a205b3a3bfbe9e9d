/*
 * Opens sign-in related screens under Robolectric with the Lanvivan application and checks the
 * first visible result of each: the URL loaded into a partner's web view, the onboarding steps,
 * account screens for a signed-in user and the storage permission screen. Services are hosted
 * before each test and AppHost.backend is read once before the class, so every test uses the same
 * backend. Each screen is built from the intent its intent builder or factory makes, and where a
 * screen fills in later the test hands waitFor a label and a condition.
 */
package com.lanvivan.app

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import com.lanvivan.app.access.DevicesLimitSettingsActivity
import com.lanvivan.app.login.TelenorAuthActivity
import com.lanvivan.app.login.YettelAuthActivity
import com.lanvivan.app.login.yetell_hungary.YettelHungaryWebViewActivity
import com.lanvivan.app.mailing.email.EditEmailActivity
import com.lanvivan.app.onboarding.OnboardingActivity
import com.lanvivan.app.permission.RequestStoragePermissionSyncServiceStarterActivity
import com.lanvivan.datasync.LanvivanSyncService
import com.lanvivan.jobs.AuthJobSteps
import com.lanvivan.jobs.AuthJobSteps.app
import com.lanvivan.jobs.MainJobsSupport.clickText
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The sign-in screens that no other test opens, each opened as its callers open it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class AuthScreensTest {

    @Before
    fun host() = AuthJobSteps.hostServices()

    @Test
    fun partnerPagesOpenInTheirWebView() {
        // Each partner screen loads the URL from its intent into its web view; the third screen's
        // layout names that view webview, not web_view.
        val telenor = Robolectric.buildActivity(TelenorAuthActivity::class.java,
            TelenorAuthActivity.TelenorAuthIntentBuilder(app).setUrl("https://id.example.com/telenor").build()).setup().get()
        assertEquals("https://id.example.com/telenor", shadowOf(telenor.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        val yettel = Robolectric.buildActivity(YettelAuthActivity::class.java,
            YettelAuthActivity.IntentBuilder(app).setUrl("https://id.example.com/yettel").build()).setup().get()
        assertEquals("https://id.example.com/yettel", shadowOf(yettel.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        val hungary = Robolectric.buildActivity(YettelHungaryWebViewActivity::class.java,
            YettelHungaryWebViewActivity.getIntent(app, "https://id.example.com/hungary")).setup().get()
        assertEquals("https://id.example.com/hungary", shadowOf(hungary.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun onboardingGoesFromTopicsToBooks() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Topic and book texts are searched only inside the container view.
        val steps = onboarding.findViewById<ViewGroup>(R.id.container)
        // Every topic of the server is offered, the last one too
        waitFor("the onboarding's topics") { texts(steps).containsAll(listOf("Classics", "Adventure", "Comics")) }

        // Choosing a topic and pressing next moves on to the second page, recognised by its title
        // string.
        clickText(steps, "Classics")
        onboarding.findViewById<View>(R.id.next_button).performClick()
        waitFor("the books of the topic") { onboarding.getString(R.string.onboarding_page_two_title) in texts(steps) }
    }

    @Test
    fun accountScreensOpenSignedIn() {
        // signIn returns the account, whose email the email screen must end up showing.
        val account = signIn("screens")

        val devices = Robolectric.buildActivity(DevicesLimitSettingsActivity::class.java, DevicesLimitSettingsActivity.IntentBuilder(app).createIntent()).setup().get()
        // Right after setup the devices screen has a progress view and a showing dialog.
        assertTrue(devices.findViewById<View>(R.id.progress) != null)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        val connector = Robolectric.buildActivity(SocialConnectorActivity::class.java, SocialConnectorActivity.IntentBuilder(app).createIntent()).setup().get()
        // The social connector screen opens with its Google connect button enabled.
        assertTrue(connector.findViewById<Button>(R.id.connect_google_button).isEnabled)

        val email = Robolectric.buildActivity(EditEmailActivity::class.java).setup().get()
        waitFor("the profile's email") { email.findViewById<EditText>(R.id.edit_email_input).text.toString() == account.email }
    }

    @Test
    fun storagePermissionScreenStartsTheSync() {
        // Both storage permissions are granted first, so the screen has nothing to ask; it then
        // finishes during setup after starting the sync service.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(RequestStoragePermissionSyncServiceStarterActivity::class.java,
            RequestStoragePermissionSyncServiceStarterActivity.createIntent(app)).setup().get()
        assertTrue(screen.isFinishing)
        // generateSequence reads started services until nextStartedService returns null, and any
        // stops at the first one whose class is the sync service.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == LanvivanSyncService::class.java.name })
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
