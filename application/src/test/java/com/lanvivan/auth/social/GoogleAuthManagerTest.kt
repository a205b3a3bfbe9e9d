/*
 * Feeds activity results to GoogleAuthManager and records each callback as a line of text. One
 * assertion then checks which results were handled and in what order.
 */
package com.lanvivan.auth.social

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Google sign-in result that the social sign-in screens get back. */
@RunWith(RobolectricTestRunner::class)
class GoogleAuthManagerTest {

    private val results = mutableListOf<String>()
    private val manager = GoogleAuthManager(object : SocialNetworkAuthManager.ResultCallback {
        override fun onSuccess(authResult: SocialAuthResult) {
            results += "token ${authResult.authToken}"
        }
        override fun onFailure(authError: SocialAuthError) {
            results += "${authError.type} ${authError.internalMessage}"
        }
        override fun onContentReady() {}
    })
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Test
    fun signInResultBecomesTheServerCodeOrAFailure() {
        // Only request code 10138 is handled; this result with code 1 reaches neither callback,
        // even with a server code attached.
        manager.onActivityResult(activity, 1, Activity.RESULT_OK, Intent().putExtra("serverAuthCode", "other flow"))
        manager.onActivityResult(activity, 10138, Activity.RESULT_OK, Intent().putExtra("serverAuthCode", "code-1"))
        // A cancelled result with no intent becomes a FAILED error whose message carries the
        // status code 12501.
        manager.onActivityResult(activity, 10138, Activity.RESULT_CANCELED, null)

        assertEquals(listOf("token code-1", "FAILED signInResult.failedCode = 12501"), results)
    }
}
