/*
 * Contract that presenters use to run a social sign-in by network type. The success, failure and
 * content-ready listeners are set first, then authenticate starts the flow, and activity results
 * must be forwarded through handleActivityResult.
 */
package com.lanvivan.auth.social

import android.app.Activity
import android.content.Intent
import com.lanvivan.domain.model.auth.SocialNetworkType

interface ISocialAuthenticator {
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    fun authenticate(activity: Activity, socialNetworkType: SocialNetworkType)

    fun setSuccessListener(successListener: (SocialNetworkType, SocialAuthResult) -> Unit)

    fun setFailureListener(failureListener: (SocialNetworkType, SocialAuthError) -> Unit)
    fun setContentReadyListener(contentReadyListener: (SocialNetworkType) -> Unit)
}
