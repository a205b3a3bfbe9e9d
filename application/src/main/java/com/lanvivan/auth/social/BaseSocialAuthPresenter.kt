/*
 * Gives auth presenters a shared way to run social sign-in through a lazily obtained
 * ISocialAuthenticator. performAuth wires the three abstract handlers in as listeners and then
 * starts authentication. The hosting screen must forward activity results through
 * handleActivityResult so that flows finishing in another activity can report back.
 */
package com.lanvivan.auth.social

import android.app.Activity
import android.content.Intent
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.BaseAuthPresenter
import com.lanvivan.domain.model.auth.SocialNetworkType
import dagger.Lazy
import javax.inject.Inject

abstract class BaseSocialAuthPresenter <VS : Presenter.ViewState, SE : Presenter.Event>(loggerTag: String? = null) : BaseAuthPresenter<VS, SE>(loggerTag) {
    @Inject
    lateinit var socialAuthenticator: Lazy<ISocialAuthenticator>

    open fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        socialAuthenticator.get().handleActivityResult(activity, requestCode, resultCode, data)
    }

    open fun performAuth(activity: Activity, socialNetworkType: SocialNetworkType) {
        val authenticator = socialAuthenticator.get()
        // The listeners are set before authenticate is called, so they are in place before the
        // flow starts.
        authenticator.setSuccessListener(::onSocialAuthSuccess)
        authenticator.setFailureListener(::onSocialAuthFailure)
        authenticator.setContentReadyListener(::onSocialAuthContentReady)
        authenticator.authenticate(activity, socialNetworkType)
    }

    protected abstract fun onSocialAuthSuccess(type: SocialNetworkType, result: SocialAuthResult)
    protected abstract fun onSocialAuthFailure(type: SocialNetworkType, error: SocialAuthError)
    protected abstract fun onSocialAuthContentReady(type: SocialNetworkType)
}
