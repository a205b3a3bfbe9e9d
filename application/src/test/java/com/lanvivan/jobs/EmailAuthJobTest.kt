package com.lanvivan.jobs

import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.login.ResetPasswordActivity
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.jobs.AuthJobSteps.app
import com.lanvivan.jobs.AuthJobSteps.settle
import com.lanvivan.start.AppHost
import org.junit.Assert.assertEquals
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
 * Job 2: asking for a password reset on its screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class EmailAuthJobTest {

    @Before
    fun host() = AuthJobSteps.hostServices()

    @Test
    fun resetPasswordSendsTheLetter() {
        backend.store.createAccount("forgetful", "forgetful@example.com", "secret12", null)
        val intent = ResetPasswordActivity.IntentBuilder(app).setCredential("forgetful@example.com").createIntent()
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
        activity.findViewById<LoadingButton>(R.id.loading_button).performClick()
        settle { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.reset_password_sent), ShadowToast.getTextOfLatestToast())
        assertTrue(backend.store.received["password_resets"].orEmpty().any { it.asJsonObject["credential"].asString == "forgetful@example.com" })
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
