/*
 * Drives the signed-in settings in one test under Robolectric's native graphics mode, so views
 * draw with real pixels for the contrast checks. The settings screen starts the privacy and
 * mailing group screens, each built from the intent recorded on the settings screen's shadow.
 * Every asynchronous step is polled with waitFor until the screen or the backend's account state
 * shows it.
 */
package com.lanvivan.jobs

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.PrivacySettingsActivity
import com.lanvivan.app.PushSettingsActivity
import com.lanvivan.app.ReaderPreferencesActivity
import com.lanvivan.app.SettingsActivity
import com.lanvivan.app.mailing.MailingGroupsActivity
import com.lanvivan.jobs.MainJobsSupport.signIn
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Signed in: the settings list opens the push and reader settings; the privacy screen hides the
 * reader's books after the confirmation; the mailing groups screen subscribes to a group. Both
 * choices reach the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class SettingsJobTest {

    @Before
    fun host() = AppHost.hostServices()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun settingsPrivacyAndMailingGroupsReachTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        // The returned account's privacy and mailingGroups are what the last two waits read.
        val me = signIn("settings")
        
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.IntentBuilder(app).createIntent()).setup().get()
        // The hidden progress bar marks the profile as loaded before any item is clicked.
        waitFor("the settings load the profile") { !settings.findViewById<View>(R.id.progress_bar).isShown }
        settings.findViewById<View>(R.id.item_push_settings).performClick()
        // nextStartedActivity takes the intent, so each click's check reads only what that click
        // started.
        assertEquals(PushSettingsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        // Running the main looper's pending tasks settles the first click before the next one.
        shadowOf(Looper.getMainLooper()).idle()
        settings.findViewById<View>(R.id.item_reader_settings).performClick()
        assertEquals(ReaderPreferencesActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        shadowOf(Looper.getMainLooper()).idle()
        settings.findViewById<View>(R.id.item_subscription_management).performClick()
        waitFor("the toast for no subscription") { ShadowToast.getTextOfLatestToast() == "You have no active subscription" }

        PrivacySettingsActivity.start(settings)
        val privacy = Robolectric.buildActivity(PrivacySettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // The snapshot is null until the presenter has a state, so the wait ends once the privacy
        // settings have loaded.
        waitFor("the privacy settings load") { privacy.presenter.viewStateSnapshotIfExists() != null }
        privacy.findViewById<View>(R.id.pref_content_is_private).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Any value other than all counts as hidden.
        waitFor("the books are hidden") { me.privacy["content_visibility"].asString != "all" }

        MailingGroupsActivity.start(settings)
        val mailing = Robolectric.buildActivity(MailingGroupsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // A lambda, so every call looks the list up again; it may be null before the screen has
        // laid it out.
        val groups = { mailing.findViewById<RecyclerView?>(R.id.mailing_groups_list) }
        // More than one child must be laid out, and a missing list counts as none.
        waitFor("the mailing groups show") { (groups()?.childCount ?: 0) > 1 }
        // the email's box is an outline: its title and the address read in it (4.5:1 at least)
        listOf(R.id.emailVerificationTitle, R.id.emailVerificationEmail).map { mailing.findViewById<View>(it) }.forEach {
            val contrast = MainJobsSupport.contrastOf(it)
            // 4.5:1 is the lowest ratio accepted. On failure the message shows the text and the
            // measured ratio, such as 3.2:1.
            assertTrue("${(it as TextView).text} at $contrast:1", contrast >= 4.5)
        }
        // Clicking the first group must subscribe the account to news.
        groups()!!.getChildAt(0).performClick()
        waitFor("the first group is subscribed") { "news" in me.mailingGroups }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
