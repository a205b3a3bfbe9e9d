package com.lanvivan.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.SocialConnectorActivity
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.app.login.SocialAuthActivity
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.jobs.AuthJobSteps.app
import com.lanvivan.jobs.AuthJobSteps.sessionManager
import com.lanvivan.jobs.AuthJobSteps.settle
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.start.AppHost
import com.lanvivan.stubs.backend.BackendStore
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
 * Signing up through Google and in through Apple from the sign-in screen (the Google
 * Sign-In stand-in answers with the account's server auth code; the test answers as Apple's page
 * does), and linking Google and Facebook on the social connector (the test answers as Facebook's
 * login activity does).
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

    /** Facebook's login activity, started by its SDK for [activity], answers with a token that grants what was asked. */
    private fun answerFacebookLogin(activity: Activity, token: String) {
        val started = shadowOf(activity).nextStartedActivityForResult
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")!!
        val accessToken = AccessToken(token, request.applicationId, "facebook-user", request.permissions, null, null, AccessTokenSource.WEB_VIEW, null, null, null)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, accessToken)))
    }

    @Test
    fun googleSignUpCreatesTheAccount() {
        val login = Robolectric.buildActivity(LoginOrRegisterActivity::class.java, LoginOrRegisterActivity.IntentBuilder(app).createIntent()).setup().get()
        // Google's round button, found by its words as a screen reader reads them
        shownViews<View>(login.findViewById(R.id.socialNetworks)).single { it.contentDescription == login.getString(R.string.login_with_google) }.performClick()
        pickGoogleAccount(login, "google-new-reader")
        settle { shadowOf(login).peekNextStartedActivity() != null }

        val social = Robolectric.buildActivity(SocialAuthActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        social.findViewById<CheckBox>(R.id.checkbox_gdpr).isChecked = true
        social.findViewById<LoadingButton>(R.id.loading_button).performClick()
        settle { social.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(social).resultCode)
        val account = backend.store.accounts.values.single { it.socialNetworks["google"] == "google-new-reader" }
        assertEquals(account.login, sessionManager.currentSessionInfo.profile.login)
    }

    @Test
    fun appleSignInOpensTheLinkedAccount() {
        // The stand-in reads its store under the store's lock, on its own threads
        synchronized(backend.store) { backend.store.createAccount("orchard", "orchard@example.com", null, "Orchard").socialNetworks["apple"] = "apple-code-orchard" }
        val login = Robolectric.buildActivity(LoginOrRegisterActivity::class.java, LoginOrRegisterActivity.IntentBuilder(app).createIntent()).setup().get()
        // The second round button is Apple's: its page opens in a dialog
        login.findViewById<ViewGroup>(R.id.socialNetworks).getChildAt(1).performClick()
        val page = shownViews<WebView>(ShadowDialog.getLatestDialog().window!!.decorView).single()
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith("https://appleid.apple.com/auth/authorize"))

        // Apple posts the result to the redirect page, whose script holds it as `response`
        shadowOf(page).webViewClient.onPageFinished(page, Lanvivan.getAppleRedirectUrl())
        shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue("{\"code\":\"apple-code-orchard\"}")
        settle { login.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("orchard", sessionManager.currentSessionInfo.profile.login)
    }

    @Test
    fun googleLinkIsStoredAndItsButtonStays() {
        val account = signIn("linker")
        val connector = Robolectric.buildActivity(SocialConnectorActivity::class.java, SocialConnectorActivity.IntentBuilder(app).createIntent()).setup().get()
        connector.findViewById<Button>(R.id.connect_google_button).performClick()
        pickGoogleAccount(connector, "google-linker")
        settle { linkOf(account, "google") != null && !ShadowDialog.getLatestDialog().isShowing }

        assertEquals("google-linker", linkOf(account, "google"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The profile records only a Facebook link, so Google's button stays as it was
        assertTrue(connector.findViewById<Button>(R.id.connect_google_button).isEnabled)
    }

    @Test
    fun facebookLinkDisablesItsButton() {
        val account = signIn("befriender")
        val connector = Robolectric.buildActivity(SocialConnectorActivity::class.java, SocialConnectorActivity.IntentBuilder(app).createIntent()).setup().get()
        val facebook = connector.findViewById<Button>(R.id.connect_facebook_button)
        facebook.performClick()
        answerFacebookLogin(connector, "facebook-befriender")
        settle { !facebook.isEnabled }

        assertEquals("facebook-befriender", linkOf(account, "facebook"))
        assertFalse(facebook.isEnabled)
    }

    companion object {
        /** One backend for the JVM, as the app reads its base-URL setting once. */
        private val backend get() = AppHost.backend

        /** The link to [network] that the stand-in keeps for [account], read under its lock. */
        private fun linkOf(account: BackendStore.Account, network: String) = synchronized(backend.store) { account.socialNetworks[network] }

        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
