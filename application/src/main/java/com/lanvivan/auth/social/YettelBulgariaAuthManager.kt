/*
 * Runs the Yettel Bulgaria sign-in by opening YettelAuthActivity on an authorize URL and turning
 * the activity result into a SocialAuthResult. startAuth creates a fresh code challenge and state
 * value and launches the activity with REQ_TELENOR. onActivityResult, reached through
 * SocialAuthenticator.handleActivityResult, then pairs the returned code with that challenge. The
 * challenge lives only between these two calls, so a result with no preceding startAuth is
 * reported as a failure.
 */
package com.lanvivan.auth.social

import android.app.Activity
import android.content.Intent
import com.lanvivan.app.login.YettelAuthActivity
import com.lanvivan.auth.social.SocialAuthError.Type.FAILED
import com.lanvivan.common.logger.Logger
import java.util.UUID

internal class YettelBulgariaAuthManager(callback: SocialNetworkAuthManager.ResultCallback) : SocialNetworkAuthManager(callback) {

    private var codeChallenge : String? = null

    override fun onActivityResult(activity: Activity,
                                   requestCode: Int,
                                   resultCode: Int,
                                   data: Intent?) {
        when (requestCode) {
            REQ_TELENOR -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // A success needs the challenge from startAuth on this same instance;
                        // without it the result is treated as failed even when resultCode is
                        // RESULT_OK.
                        if (codeChallenge != null) {
                            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                                Logger.log(Logger.Priority.DEBUG, TAG, "onActivityResult(): Yettel Bulgaria auth success", null)
                            }
                            // authCode is read from the "code_extra" extra and is null if data is
                            // null or lacks that extra; success is still reported in that case.
                            callback.onSuccess(SocialAuthResult(
                                    authCode = data?.getStringExtra("code_extra"),
                                    codeChallenge = codeChallenge))
                        } else {
                            if (Logger.Priority.WARNING >= Logger.minPriority) {
                                Logger.log(Logger.Priority.WARNING, TAG, "onActivityResult(): Yettel Bulgaria auth failed", null)
                            }
                            callback.onFailure(SocialAuthError.create(FAILED))
                        }
                    }
                    else -> {
                        if (Logger.Priority.WARNING >= Logger.minPriority) {
                            Logger.log(Logger.Priority.WARNING, TAG, "onActivityResult(): Yettel Bulgaria auth failed", null)
                        }
                        callback.onFailure(SocialAuthError.create(FAILED))
                    }
                }
                // The challenge is cleared after every REQ_TELENOR result, so each challenge pairs
                // with a single result; other request codes leave it untouched.
                codeChallenge = null
            }
        }
    }

    override fun startAuth(activity: Activity) {
        codeChallenge = UUID.randomUUID().toString()
        // The first %s takes a separate random UUID as state and the second takes the code
        // challenge, so the two values differ on every call.
        val logInUrl = String.format(LOGIN_URL, UUID.randomUUID().toString(), codeChallenge)
        YettelAuthActivity.IntentBuilder(activity)
                .setUrl(logInUrl)
                .startForResult(REQ_TELENOR)
    }

    companion object {
        private const val TAG = "YettelBulgariaAuthManager"

        private const val LOGIN_URL = "https://id.yettel.bg/oauth/authorize?ui_locales=en&redirect_uri=exampleapp://telenor_auth&state=%s&client_id=YOUR_CLIENT_ID&code_challenge=%s"

        private const val REQ_TELENOR = 10138
    }
}
