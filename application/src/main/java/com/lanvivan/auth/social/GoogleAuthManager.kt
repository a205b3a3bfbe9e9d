/*
 * Runs Google Sign-In by launching the Play services sign-in activity, and reads the result when
 * the host passes it back through onActivityResult. Signing in and signing out both build the same
 * options, which request profile and email scopes and a server auth code for the configured server
 * client id. The companion's signOut wraps the client's sign-out in an RxJava Completable.
 */
package com.lanvivan.auth.social

import android.app.Activity
import android.content.Intent
import com.lanvivan.utils.AppProperties
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

internal class GoogleAuthManager(callback: SocialNetworkAuthManager.ResultCallback) : SocialNetworkAuthManager(callback) {
    override fun startAuth(activity: Activity) {
        val client = GoogleSignIn.getClient(activity, buildSignInOptions())
        activity.startActivityForResult(client.signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes belong to other flows and are ignored here.
        if (requestCode == RC_SIGN_IN) {
            val signInTask = GoogleSignIn.getSignedInAccountFromIntent(data)

            try {
                // getResult throws ApiException when sign-in did not succeed, and its status code
                // goes into the FAILED error's message. On success the server auth code, not an ID
                // token, becomes authToken.
                val account = signInTask.getResult(ApiException::class.java)
                callback.onSuccess(SocialAuthResult(authToken = account.serverAuthCode))
            } catch (e: ApiException) {
                callback.onFailure(
                        SocialAuthError.create(
                                SocialAuthError.Type.FAILED,
                                "signInResult.failedCode = ${e.statusCode}"
                        )
                )
            }
        }
    }

    companion object {

        private fun buildSignInOptions(): GoogleSignInOptions {
            return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(Scope(Scopes.PROFILE), Scope(Scopes.EMAIL))
                    .requestServerAuthCode(AppProperties.get(AppProperties.Key.GOOGLE_SERVER_CLIENT_ID), false)
                    .build()
        }

        private fun signOutAndEmit(activity: Activity, emitter: CompletableEmitter) {
            val client = GoogleSignIn.getClient(activity, buildSignInOptions())
            client
                    .signOut()
                    .addOnCompleteListener { completeSignOut(emitter, it) }
        }

        private fun completeSignOut(emitter: CompletableEmitter, task: Task<*>) {
            emitter.onComplete()
        }

        fun signOut(activity: Activity): Completable {
            // Nothing runs until subscription; the Completable then completes once the sign-out
            // task's completion listener fires.
            return Completable.create { signOutAndEmit(activity, it) }
        }

        private const val RC_SIGN_IN = 10138
    }
}
