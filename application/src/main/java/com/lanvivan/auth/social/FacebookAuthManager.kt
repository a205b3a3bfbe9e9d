/*
 * Runs Facebook login through the SDK's LoginManager and turns its outcome into the shared
 * ResultCallback calls. startAuth registers an adapter callback with this instance's
 * CallbackManager and starts login. The SDK delivers the result as an activity result, which
 * onActivityResult must pass to that same CallbackManager for the adapter to fire.
 */
package com.lanvivan.auth.social

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

internal class FacebookAuthManager(callback: SocialNetworkAuthManager.ResultCallback) : SocialNetworkAuthManager(callback) {
    private val callbackManager = CallbackManager.Factory.create()

    /**
     * On success the access token string is passed as authToken. Cancellation maps to CANCELED,
     * and SDK errors map to FAILED with the exception message.
     */
    private fun ResultCallback.asFacebookCallback(): FacebookCallback<LoginResult> {
        return run {
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    this@asFacebookCallback.onSuccess(SocialAuthResult(authToken = result.accessToken.token))
                }

                override fun onCancel() {
                    this@asFacebookCallback.onFailure(SocialAuthError.create(SocialAuthError.Type.CANCELED))
                }

                override fun onError(error: FacebookException) {
                    this@asFacebookCallback.onFailure(SocialAuthError.create(SocialAuthError.Type.FAILED, error.message))
                }
            }
        }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun startAuth(activity: Activity) {
        // Logging out first clears any current Facebook session, so login starts without a cached
        // one.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().registerCallback(callbackManager, callback.asFacebookCallback())
        LoginManager.getInstance().logInWithReadPermissions(activity, readPermissions)
    }

    companion object {
        private val readPermissions = listOf("user_friends", "email")
    }
}
