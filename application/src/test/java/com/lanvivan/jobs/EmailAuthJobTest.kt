/*
 * Drives the email sign-in and sign-up screens under Robolectric against AppHost's in-process
 * backend, then checks the screen's result together with what the backend's store and the session
 * manager recorded. Each screen is built by hand from the intent that the screen before it
 * started, taken with shadowOf(...).nextStartedActivity. Results travel back the same way, passed
 * with receiveResult from the innermost screen outwards. settle polls until asynchronous work,
 * such as the email lookup or the sign-in call, has reached the UI or the session before the next
 * step reads it.
 */
package com.lanvivan.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.LaunchActivity
import com.lanvivan.app.R
import com.lanvivan.app.login.EmailAuthActivity
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.app.login.ResetPasswordActivity
import com.lanvivan.app.login.WelcomeActivity
import com.lanvivan.app.login.WelcomeLoginFragment
import com.lanvivan.app.onboarding.OnboardingActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.login.WelcomeLoginPresenter
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.domain.model.auth.UserRegisteredResult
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
import org.robolectric.shadows.ShadowToast

/**
 * A new user's way in from the welcome screen, through the sign-in screen's lookup to the
 * email screen's sign-up and on to the onboarding; signing in and up on the email screen, as the
 * sign-in screen opens it once the lookup has told an account from a new address, and asking for
 * a password reset, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class EmailAuthJobTest {

    /**
     * Runs before every test, so each test starts from the services that AuthJobSteps.hostServices
     * sets up.
     */
    @Before
    fun host() = AuthJobSteps.hostServices()

    /** The email screen as the sign-in screen opens it for [email], the lookup's answer given. */
    private fun emailScreen(email: String, registered: Boolean): EmailAuthActivity {
        // Skips the sign-in screen by putting the lookup's answer straight into the intent. With
        // registered true the tests fill only the password; with false they also fill the name and
        // tick the consent box.
        val intent = EmailAuthActivity.IntentBuilder(app).email(email).authMode(UserRegisteredResult(registered, null)).createIntent()
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be filled.
        return Robolectric.buildActivity(EmailAuthActivity::class.java, intent).setup().get()
    }

    @Test
    fun theWelcomeScreensWayInSignsANewUserUpAndOpensTheOnboarding() {
        // Makes LaunchActivity route to the welcome screen rather than straight past it.
        Preferences.shouldShowWelcomeScreen = true
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // The launcher starts its next screen asynchronously. peek waits for that intent without
        // consuming it, and the next line then consumes it.
        settle { shadowOf(launch.get()).peekNextStartedActivity() != null }
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, shadowOf(launch.get()).nextStartedActivity).setup().get()
        // Finishes the launcher and tears it down so it does not stay resumed under the screens
        // that follow.
        launch.get().finish()
        launch.pause().stop().destroy()
        MainJobsSupport.clickText(welcome.window.decorView, welcome.getString(R.string.welcome_already_registered))
        // This intent is kept because the welcome screen's result must later be delivered against
        // it.
        val toLogin = shadowOf(welcome).nextStartedActivity
        val login = Robolectric.buildActivity(LoginOrRegisterActivity::class.java, toLogin).setup().get()
        login.findViewById<EditText>(R.id.email).setText("welcomed@example.com")
        val next = login.findViewById<Button>(R.id.continueButton)
        // The lookup finds no account for the address
        settle { next.text.toString() == login.getString(R.string.signup_continue) }
        next.performClick()
        val toEmail = shadowOf(login).nextStartedActivity
        // This is built from the login screen's intent, so it carries whatever the lookup decided
        // rather than values set by the test.
        val screen = Robolectric.buildActivity(EmailAuthActivity::class.java, toEmail).setup().get()
        screen.findViewById<EditText>(R.id.input_name_surname).setText("Welcomed Reader")
        screen.findViewById<EditText>(R.id.input_password).setText("secret12")
        screen.findViewById<CheckBox>(R.id.checkbox_gdpr).isChecked = true
        screen.findViewById<LoadingButton>(R.id.loading_button).performClick()
        settle { screen.isFinishing }
        // Separately built activities do not pass results to each other here. The email screen's
        // result code is handed to the login screen by hand, and only then is the login screen's
        // code handed to the welcome screen.
        shadowOf(login).receiveResult(toEmail, shadowOf(screen).resultCode, null)
        settle { login.isFinishing }
        shadowOf(welcome).receiveResult(toLogin, shadowOf(login).resultCode, null)

        assertEquals(OnboardingActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
        // The login is whatever the backend gave the new account, so it is read from the store
        // rather than written out in the test.
        assertEquals(backend.store.findAccount("welcomed@example.com")!!.login, sessionManager.currentSessionInfo.profile.login)
    }

    @Test
    fun signInOpensTheSession() {
        // Set to true first, so the assertion at the end shows that signing in clears it.
        Preferences.shouldShowOnboardingScreen = true
        backend.store.createAccount("regular", "regular@example.com", "secret12", "Regular")
        val screen = emailScreen("regular@example.com", registered = true)
        screen.findViewById<EditText>(R.id.input_password).setText("secret12")
        screen.findViewById<LoadingButton>(R.id.loading_button).performClick()
        settle { screen.isFinishing }

        // A successful sign-in finishes the screen with RESULT_OK, which the calling screen reads.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("regular", sessionManager.currentSessionInfo.profile.login)
        assertFalse(Preferences.shouldShowOnboardingScreen)
    }

    @Test
    fun signUpCreatesTheAccount() {
        val screen = emailScreen("newcomer@example.com", registered = false)
        screen.findViewById<EditText>(R.id.input_name_surname).setText("New Reader")
        screen.findViewById<EditText>(R.id.input_password).setText("secret12")
        screen.findViewById<CheckBox>(R.id.checkbox_gdpr).isChecked = true
        screen.findViewById<LoadingButton>(R.id.loading_button).performClick()
        settle { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // !! makes the test fail at once if sign-up stored no account for the address.
        val account = backend.store.findAccount("newcomer@example.com")!!
        assertEquals("New Reader", account.name)
        assertEquals(account.login, sessionManager.currentSessionInfo.profile.login)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        backend.store.createAccount("careless", "careless@example.com", "secret12", "Careless")
        val screen = emailScreen("careless@example.com", registered = true)
        // The password differs from the stored "secret12" by one character.
        screen.findViewById<EditText>(R.id.input_password).setText("secret13")
        screen.findViewById<LoadingButton>(R.id.loading_button).performClick()
        // A failed sign-in leaves the screen open, so the test waits for the toast rather than for
        // the screen to finish.
        settle { ShadowToast.getLatestToast() != null }

        // The toast shows the server's message word for word, not a string from the app's
        // resources.
        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertFalse(sessionManager.isOpen)
    }

    @Test
    fun resetPasswordSendsTheLetter() {
        backend.store.createAccount("forgetful", "forgetful@example.com", "secret12", null)
        val intent = ResetPasswordActivity.IntentBuilder(app).setCredential("forgetful@example.com").createIntent()
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
        activity.findViewById<LoadingButton>(R.id.loading_button).performClick()
        settle { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.reset_password_sent), ShadowToast.getTextOfLatestToast())
        // orEmpty turns a missing "password_resets" entry into a failed assertion rather than an
        // exception.
        assertTrue(backend.store.received["password_resets"].orEmpty().any { it.asJsonObject["credential"].asString == "forgetful@example.com" })
    }

    @Test
    fun theWelcomeButtonsFollowANewListWhileAllAreShown() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, WelcomeActivity.IntentBuilder(app).createIntent()).setup().get()
        // single() fails the test unless exactly one WelcomeLoginFragment is attached.
        val fragment = welcome.supportFragmentManager.fragments.filterIsInstance<WelcomeLoginFragment>().single()
        val buttons = welcome.findViewById<ViewGroup>(R.id.buttonsContainer)
        val more = welcome.findViewById<View>(R.id.textViewMore)
        val google = WelcomeLoginPresenter.ViewState.Button.SocialButton(SocialNetworkType.GOOGLE, true)
        // Google is flagged true and Facebook and Apple false; the counts below show that only the
        // true-flagged button stays when the list is collapsed.
        val hidden = listOf(SocialNetworkType.FACEBOOK, SocialNetworkType.APPLE).map { WelcomeLoginPresenter.ViewState.Button.SocialButton(it, false) }
        fragment.setButtons(listOf(google, hidden[0]))
        // Expands the list while it holds two buttons. The next line replaces it with three while
        // it is still expanded.
        more.performClick()
        fragment.setButtons(listOf(google) + hidden)
        // All 3 buttons show, so the expanded state carries over to the new list.
        assertEquals(3, buttons.childCount)
        more.performClick()
        // A second tap collapses the list back to Google alone.
        assertEquals(1, buttons.childCount)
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
