package com.lanvivan.jobs

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.view.View
import com.lanvivan.app.LaunchActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.SettingsActivity
import com.lanvivan.app.login.web_view.WebViewActivity
import com.lanvivan.jobs.AuthJobSteps.app
import com.lanvivan.jobs.AuthJobSteps.sessionManager
import com.lanvivan.jobs.AuthJobSteps.settle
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 5: signing out from the settings, the session that the old storage kept taken over at the
 * start, and a sign-in refused on one device too many.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class SessionJobTest {

    @Before
    fun host() = AuthJobSteps.hostServices()

    @Test
    fun signOutFromSettingsClosesTheSession() {
        AuthJobSteps.signIn(backend.store, "leaver")
        assertTrue(sessionManager.isOpen)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.IntentBuilder(app).createIntent()).setup().get()
        settings.findViewById<View>(R.id.item_logout).performClick()
        settle { settings.isFinishing }

        assertFalse(sessionManager.isOpen)
        assertEquals(LaunchActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    }

    @Test
    fun oldStorageSessionIsMigrated() {
        val account = backend.store.createAccount("veteran", "veteran@example.com", "secret12", "Veteran")
        val token = backend.store.openSession(account)
        // What the old version kept: the token and user in the "Session" preferences, the secret in the account
        app.getSharedPreferences("Session", Context.MODE_PRIVATE).edit()
            .putString("authToken", token["value"].asString).putString("user", """{"id":${account.id},"login":"veteran"}""").commit()
        val stored = Account("veteran", "com.lanvivan")
        AccountManager.get(app).addAccountExplicitly(stored, null, null)
        AccountManager.get(app).setUserData(stored, "com.lanvivan.extraKeySecret", token["secret"].asString)

        // As the app's start does
        sessionManager.restoreSession().toBlocking().value()

        assertEquals("veteran", sessionManager.sessionInfo2.profile.login)
        assertFalse(app.getSharedPreferences("Session", Context.MODE_PRIVATE).contains("authToken"))
        // The backend takes the migrated credentials
        Lanvivan.from(app).applicationComponent.temporaryToken().getTemporaryToken()
    }

    @Test
    fun signInOnOneDeviceTooManyOpensTheDevicesPage() {
        backend.store.createAccount("busy", "busy@example.com", AuthJobSteps.PASSWORD, null).devices += listOf("phone", "tablet", "laptop")
        val activity = AuthJobSteps.openEmailScreen("busy@example.com", register = false)
        activity.inputPassword.setText(AuthJobSteps.PASSWORD)
        activity.loadingButton.performClick()
        settle { shadowOf(activity).peekNextStartedActivity() != null }

        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals("profile/devices", page.getStringExtra("WEB_URL"))
        assertFalse(sessionManager.isOpen)
    }

    companion object {
        /** One backend for the JVM, as the app reads its base-URL setting once. */
        private val backend get() = AppHost.backend

        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
