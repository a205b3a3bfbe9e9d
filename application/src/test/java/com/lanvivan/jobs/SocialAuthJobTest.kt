package com.lanvivan.jobs

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.CheckBox
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.app.login.SocialAuthActivity
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.jobs.AuthJobSteps.app
import com.lanvivan.jobs.AuthJobSteps.sessionManager
import com.lanvivan.jobs.AuthJobSteps.settle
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
 * Job 4: signing up through Google from the sign-in screen (the Google Sign-In stand-in answers
 * with the account's server auth code).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class SocialAuthJobTest {

    @Before
    fun host() = AuthJobSteps.hostServices()

    /** The Google account picker answers the sign-in request that [activity] started. */
    private fun pickGoogleAccount(activity: Activity, serverAuthCode: String) {
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, request.intent.action)
        shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_SERVER_AUTH_CODE, serverAuthCode))
    }

    @Test
    fun googleSignUpCreatesTheAccount() {
        val login = Robolectric.buildActivity(LoginOrRegisterActivity::class.java, LoginOrRegisterActivity.IntentBuilder(app).createIntent()).setup().get()
        // The first round button is Google's
        login.findViewById<ViewGroup>(R.id.socialNetworks).getChildAt(0).performClick()
        pickGoogleAccount(login, "google-new-reader")
        settle { shadowOf(login).peekNextStartedActivity() != null }

        val social = Robolectric.buildActivity(SocialAuthActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        social.findViewById<CheckBox>(R.id.checkbox_gdpr).isChecked = true
        social.findViewById<LoadingButton>(R.id.loading_button).performClick()
        settle { social.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(social).resultCode)
        val account = backend.store.accounts.values.single { it.socialNetworks["google"] == "google-new-reader" }
        assertEquals(account.login, sessionManager.sessionInfo2.profile.login)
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
