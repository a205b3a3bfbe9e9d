/*
 * Sets the contract for one network's sign-in flow: startAuth launches it, onActivityResult
 * receives the returned activity result, and the subclass reports the outcome through the
 * ResultCallback given to its constructor.
 */
package com.lanvivan.auth.social

import android.app.Activity
import android.content.Intent

internal abstract class SocialNetworkAuthManager(protected val callback: ResultCallback) {
    abstract fun startAuth(activity: Activity)
    abstract fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    internal interface ResultCallback {
        fun onSuccess(authResult: SocialAuthResult)
        fun onFailure(authError: SocialAuthError)
        fun onContentReady()
    }
}
