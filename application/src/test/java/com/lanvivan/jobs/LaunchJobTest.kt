package com.lanvivan.jobs

import android.os.Looper
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.LaunchActivity
import com.lanvivan.app.login.WelcomeActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.start.AppHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 1, from the app's own start: Lanvivan builds the graph against the backend stand-in, and the
 * launcher hands a first start on to the welcome screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class LaunchJobTest {

    @Before
    fun host() = AppHost.hostServices()

    @Test
    fun firstStartOpensWelcome() {
        Preferences.shouldShowWelcomeScreen = true
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(launch).nextStartedActivity.component?.className)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
