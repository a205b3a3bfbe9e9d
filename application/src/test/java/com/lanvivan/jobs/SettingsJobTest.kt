package com.lanvivan.jobs

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.PrivacySettingsActivity
import com.lanvivan.app.PushSettingsActivity
import com.lanvivan.app.SettingsActivity
import com.lanvivan.app.mailing.MailingGroupsActivity
import com.lanvivan.stubs.backend.BackendStandIn
import org.junit.Assert.assertEquals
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
 * Job 22, signed in: the settings list opens the push settings; the privacy screen hides the
 * reader's books after the confirmation; the mailing groups screen subscribes to a group. Both
 * choices reach the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class SettingsJobTest {

    @Test
    fun settingsPrivacyAndMailingGroupsReachTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        signUpThroughEmailScreen("settings@example.com")
        val account = backend.store.findAccount("settings@example.com")!!

        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.IntentBuilder(app).createIntent()).setup().get()
        settings.findViewById<View>(R.id.item_push_settings).performClick()
        assertEquals(PushSettingsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)

        PrivacySettingsActivity.start(app)
        val privacy = Robolectric.buildActivity(PrivacySettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil("the privacy settings load") { privacy.presenter.viewStateSnapshotIfExists() != null }
        privacy.findViewById<View>(R.id.pref_content_is_private).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the books are hidden") { account.privacy["content_visibility"].asString != "all" }

        MailingGroupsActivity.start(app)
        val mailing = Robolectric.buildActivity(MailingGroupsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val groups = { mailing.findViewById<RecyclerView?>(R.id.mailing_groups_list) }
        idleUntil("the mailing groups show") { (groups()?.childCount ?: 0) > 1 }
        groups()!!.getChildAt(0).performClick()
        idleUntil("the first group is subscribed") { "news" in account.mailingGroups }
    }

    companion object {
        private val backend = BackendStandIn()

        @JvmStatic
        @BeforeClass
        fun backend() {
            System.setProperty(Lanvivan.BASE_URL_PROPERTY, backend.start())
        }
    }
}
