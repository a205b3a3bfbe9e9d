/*
 * Exercises the session around sign-in: taking over the old storage's session, signing out from
 * the settings, and the backend refusing one device beyond an account's limit. Each test sets up
 * its own state in the backend store, the preferences or the account manager. It then drives the
 * app through AuthJobSteps' app and sessionManager. Finally it checks the screens started, read
 * off their shadows, and whether sessionManager still holds an open session.
 */
package com.lanvivan.jobs

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.lanvivan.app.LaunchActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.SettingsActivity
import com.lanvivan.app.access.DevicesLimitSettingsActivity
import com.lanvivan.app.login.EmailAuthActivity
import com.lanvivan.app.login.web_view.WebViewActivity
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.domain.model.auth.UserRegisteredResult
import com.lanvivan.jobs.AuthJobSteps.app
import com.lanvivan.jobs.AuthJobSteps.sessionManager
import com.lanvivan.jobs.MainJobsSupport.signIn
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The session that the old storage kept taken over at the start, the sign-out from the
 * settings, and the backend's refusal of one device more than an account may have, whose limit
 * dialog's remove button opens the devices page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class SessionJobTest {

    @Before
    fun host() = AuthJobSteps.hostServices()

    @Test
    fun oldStorageSessionIsMigrated() {
        val account = backend.store.createAccount("veteran", "veteran@example.com", "secret12", "Veteran")
        // openSession's result is read as JSON. Its value becomes the old preference token and its
        // secret goes into the account's user data.
        val token = backend.store.openSession(account)
        // What the old version kept: the token and user in the "Session" preferences, the secret in the account
        app.getSharedPreferences("Session", Context.MODE_PRIVATE).edit()
            .putString("authToken", token["value"].asString).putString("user", """{"id":${account.id},"login":"veteran"}""").commit()
        // The account is added with no password and no extras; the secret is set separately as
        // user data.
        val stored = Account("veteran", "com.lanvivan")
        AccountManager.get(app).addAccountExplicitly(stored, null, null)
        AccountManager.get(app).setUserData(stored, "com.lanvivan.extraKeySecret", token["secret"].asString)

        // As the app's start does
        sessionManager.restoreSession().toBlocking().value()

        // The login comes from the user JSON written into the preferences above.
        assertEquals("veteran", sessionManager.currentSessionInfo.profile.login)
        // The old token key must be gone from the preferences once the session is taken over.
        assertFalse(app.getSharedPreferences("Session", Context.MODE_PRIVATE).contains("authToken"))
        // The backend takes the migrated credentials
        Lanvivan.from(app).applicationComponent.temporaryToken().getTemporaryToken()
    }

    @Test
    fun signOutFromSettingsClosesTheSession() {
        signIn("leaving")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.IntentBuilder(app).createIntent()).setup().get()
        // The wait below polls until this click has finished the settings screen.
        settings.findViewById<View>(R.id.item_logout).performClick()
        waitFor("the launch screen") { settings.isFinishing }

        assertEquals(LaunchActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        assertFalse(sessionManager.isOpen)
    }

    @Test
    fun fourthDeviceIsSentToTheDevicesPage() {
        val account = backend.store.createAccount("busy", "busy@example.com", "secret12", "Busy")
        // Three devices before sign-in, so this sign-in would be the fourth.
        account.devices += listOf("phone", "tablet", "reader")
        val intent = EmailAuthActivity.IntentBuilder(app).email("busy@example.com").authMode(UserRegisteredResult(true, null)).createIntent()
        val screen = Robolectric.buildActivity(EmailAuthActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.input_password).setText("secret12")
        screen.findViewById<LoadingButton>(R.id.loading_button).performClick()
        // peek leaves the intent in place, so nextStartedActivity below can still take it.
        waitFor("the devices page") { shadowOf(screen).peekNextStartedActivity() != null }

        val page = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals("This account is used on too many devices", page.getStringExtra("MESSAGE"))
        // The !! fails the test with an exception if the extra is missing.
        assertTrue(page.getStringExtra("WEB_URL")!!.endsWith("profile/devices"))
        assertFalse(sessionManager.isOpen)
        // The refused device is not added: the account still lists only the three given.
        assertEquals(3, account.devices.size)
        // The page as the sign-in started it: its title on the bar, the device link in its WebView
        val devices = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        assertEquals("This account is used on too many devices", devices.findViewById<Toolbar>(R.id.toolbar).title)
        // The WebView must have loaded exactly the URL the sign-in passed in WEB_URL.
        assertEquals(page.getStringExtra("WEB_URL"), shadowOf(devices.findViewById<WebView>(R.id.bookWebView)).lastLoadedUrl)
    }

    @Test
    fun theDeviceLimitsRemoveButtonOpensTheDevicesPage() {
        signIn("crowded")
        val limit = Robolectric.buildActivity(DevicesLimitSettingsActivity::class.java, DevicesLimitSettingsActivity.IntentBuilder(app).createIntent()).setup().get()
        // The dialog is read only after the presenter has the devices URL.
        waitFor("the devices link") { limit.presenter.viewStateSnapshot().url != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The remove button is found by its text among the positive and negative buttons; single
        // fails if neither or both match.
        listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).map(dialog::getButton)
            .single { it.text.toString() == app.getString(R.string.devices_remove_devices) }.performClick()
        val page = shadowOf(limit).nextStartedActivity
        // A null intent or null data reads as an empty string, so a missing page fails the
        // assertion rather than throwing. The same string serves as the failure message.
        assertTrue(page?.dataString.orEmpty(), page?.dataString.orEmpty().contains("devices"))
    }

    companion object {
        /** One backend for the JVM, as the app reads its base-URL setting once. */
        private val backend get() = AppHost.backend

        @JvmStatic
        @BeforeClass
        fun backend() {
            // Reading AppHost.backend before any test makes the backend exist; JvmStatic gives
            // JUnit the static method that BeforeClass needs.
            AppHost.backend
        }
    }
}
