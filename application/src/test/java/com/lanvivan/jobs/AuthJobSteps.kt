package com.lanvivan.jobs

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.login.EmailAuthActivity
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.downloader.book.BookDownloaderService
import com.lanvivan.downloader.comics.ComicbookDownloaderService
import com.lanvivan.start.AppHost
import com.lanvivan.stubs.backend.BackendStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sign-in steps that the auth jobs' tests take as the user does. */
object AuthJobSteps {

    val app get() = RuntimeEnvironment.getApplication()

    val sessionManager get() = Lanvivan.from(app).applicationComponent.sessionManager()

    /**
     * The screens' services as a device hosts them: the player's binding refused (AppHost), the
     * download services created on their binding, as the system creates the app's own services
     * (a sign-in or sign-out cancels an account's downloads through them).
     */
    fun hostServices() {
        // ButterKnife's click debouncer is re-enabled by a main-looper post that Robolectric's reset
        // between tests drops; a device's next click finds it enabled
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        AppHost.hostServices()
        listOf(BookDownloaderService::class.java, ComicbookDownloaderService::class.java).forEach { service ->
            val binder = Robolectric.buildService(service).create().get().onBind(Intent(app, service))
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), binder)
        }
    }

    /** Runs the main looper, letting the background work (network, database) post back, until [condition] holds. */
    fun settle(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    /**
     * Types the address on the sign-in screen, which looks it up, and taps its button, which hands
     * on to the email screen for login or registration.
     */
    fun openEmailScreen(email: String, register: Boolean): EmailAuthActivity {
        val login = Robolectric.buildActivity(LoginOrRegisterActivity::class.java, LoginOrRegisterActivity.IntentBuilder(app).createIntent()).setup().get()
        login.findViewById<EditText>(R.id.email).setText(email)
        val next = login.getString(if (register) R.string.signup_continue else R.string.login_continue)
        settle { login.findViewById<Button>(R.id.continueButton).text == next }
        login.findViewById<Button>(R.id.continueButton).performClick()
        return Robolectric.buildActivity(EmailAuthActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /** Signs in to an account that the backend holds, by email and password; the screen it ends on. */
    fun signIn(store: BackendStore, login: String): Activity {
        store.createAccount(login, "$login@example.com", PASSWORD, login)
        val activity = openEmailScreen("$login@example.com", register = false)
        activity.inputPassword.setText(PASSWORD)
        activity.loadingButton.performClick()
        settle { activity.isFinishing || shadowOf(activity).peekNextStartedActivity() != null }
        return activity
    }

    const val PASSWORD = "secret12"
}
