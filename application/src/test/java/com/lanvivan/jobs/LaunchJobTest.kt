package com.lanvivan.jobs

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Looper
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.LaunchActivity
import com.lanvivan.app.login.WelcomeActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.start.AppHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 1, from the app's own start: Lanvivan builds the graph against the backend stand-in, and the
 * launcher hands a first start on to the welcome screen, and a start with a kept session to the main
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class LaunchJobTest {

    /** Each test starts the app as a new process does. */
    @Before
    fun host() {
        AuthJobSteps.newProcess()
        AppHost.hostServices()
    }

    @Test
    fun firstStartOpensWelcome() {
        Preferences.shouldShowWelcomeScreen = true
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(launch).nextStartedActivity.component?.className)
    }

    @Test
    fun keptSessionOpensMain() {
        val app = RuntimeEnvironment.getApplication()
        val store = AppHost.backend.store
        val account = store.createAccount("launcher", "launcher@example.com", "secret12", "Launcher")
        val token = store.openSession(account)
        // A session that an earlier version kept (token and user in its "Session" preferences, the secret in the account), which the start takes over
        app.getSharedPreferences("Session", Context.MODE_PRIVATE).edit()
            .putString("authToken", token["value"].asString).putString("user", """{"id":${account.id},"login":"launcher"}""").commit()
        val kept = Account("launcher", "com.lanvivan")
        AccountManager.get(app).addAccountExplicitly(kept, null, null)
        AccountManager.get(app).setUserData(kept, "com.lanvivan.extraKeySecret", token["secret"].asString)
        Lanvivan.from(app).applicationComponent.sessionManager().restoreSession().toBlocking().value()

        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component?.className)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
