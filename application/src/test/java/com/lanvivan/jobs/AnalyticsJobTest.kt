package com.lanvivan.jobs

import android.view.View
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.SettingsActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.jobs.MainJobsSupport.clickText
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.viewWithText
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Signed in: opening the settings and tapping help reach the analytics manager that the
 * app's start hands to Analytics, as a screen shown and a control pressed on that screen, on its
 * Pinpoint helper; the main screen reports the tab it shows, so my books' settings tap is reported there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class AnalyticsJobTest {

    @Before
    fun host() = AppHost.hostServices()

    @Test
    fun aScreenAndAClickReachTheAnalyticsManager() {
        val app = RuntimeEnvironment.getApplication()
        signIn("counted")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.IntentBuilder(app).createIntent()).setup().get()
        waitFor("the settings load the profile") { !settings.findViewById<View>(R.id.progress_bar).isShown }
        settings.findViewById<View>(R.id.item_help).performClick()

        val events = { ShadowLog.getLogsForTag("amazon_log").map { it.msg.replace('\u00A0', ' ') } }
        waitFor("the settings screen is tracked") { events().any { it.startsWith("Screen Shown") && it.contains("settings") } }
        // the control is reported on the screen that shows it
        waitFor("the help click is tracked on the settings screen") { events().any { it.startsWith("Control Pressed") && it.contains("help") && it.contains("\"screen\":\"settings\"") } }

        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).build()).setup().get()
        val button = main.getString(R.string.my_books_settings)
        waitFor("my books' settings button") { viewWithText(main.window.decorView, button) != null }
        clickText(main.window.decorView, button)
        waitFor("the settings tap is tracked on my books") { events().any { it.startsWith("Control Pressed") && it.contains("settings") && it.contains("\"screen\":\"my_books\"") } }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
