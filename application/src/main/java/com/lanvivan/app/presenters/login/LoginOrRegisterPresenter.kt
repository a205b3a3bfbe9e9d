/*
 * Drives social sign-in from the login screen and decides, after the provider answers, whether the
 * user logs in or goes on to register. performAuth shows the loading dialog, records analytics and
 * hands off to the base presenter. The base then calls back into onSocialAuthSuccess,
 * onSocialAuthFailure or onSocialAuthContentReady. On success, a server check picks either the
 * login Single, which ends in ShowAuthSuccessful, or the register Single, which sends
 * CheckOAuthSuccessful with the collected data. Each of those four methods throws unless a view
 * state already exists, so resetViewState must run first.
 */
package com.lanvivan.app.presenters.login

import android.app.Activity
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.login.SocialAuth
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.social.BaseSocialAuthPresenter
import com.lanvivan.auth.social.SocialAuthError
import com.lanvivan.auth.social.SocialAuthResult
import com.lanvivan.auth.social.toAuthSource
import com.lanvivan.common.addSubscription
import com.lanvivan.common.noOp
import com.lanvivan.domain.model.auth.CheckOAuthUserResult
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.utils.AnonymousLoginNotifier
import com.lanvivan.utils.socialAuthErrorFrom
import rx.Single
import javax.inject.Inject

class LoginOrRegisterPresenter @Inject constructor() :
    BaseSocialAuthPresenter<LoginOrRegisterPresenter.ViewState, LoginOrRegisterPresenter.Event>(
        "LoginOrRegisterPresenter"
    ) {

    /**
     * The flag is set true when auth starts and again when the server check begins. It is set
     * false by resetViewState, onSocialAuthContentReady and onSocialAuthFailure.
     */
    data class ViewState(val showLoadingDialog: Boolean) : Presenter.ViewState

    /**
     * One-off messages for the view, delivered through sendEvent rather than kept in the view
     * state.
     */
    sealed class Event : Presenter.Event {
        class ShowAuthError(val error: SocialAuthError) : Event()
        class CheckOAuthSuccessful(val socialAuth: SocialAuth) : Event()
        class ShowToManyDeviceErrorWebView(val message: String, val resolveUrl: String) : Event()
        object ShowAuthSuccessful : Event()
        class ShowErrorToastEvent protected constructor() : Event() {
            var error: Throwable? = null
        }

        object ShowNoNetworkError : Event()
        object ShowAccountNotExistError : Event()
    }

    /**
     * Seeds the view state that the other methods read through viewStateSnapshotIfExists, so it
     * must run before any of them.
     */
    fun resetViewState() {
        setViewState(ViewState(showLoadingDialog = false))
    }

    /**
     * The dialog state is set before calling super, so the loading dialog is already requested
     * when the base presenter starts the provider flow.
     */
    override fun performAuth(activity: Activity, socialNetworkType: SocialNetworkType) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(showLoadingDialog = true))
        Analytics.trackAuthStarted(
            Params()
                .setAuthSource(socialNetworkType.toAuthSource())
                .setAuthContext(Analytics.AuthContext.LOGIN)
        )
        super.performAuth(activity, socialNetworkType)
    }

    override fun onSocialAuthSuccess(socialNetworkType: SocialNetworkType, socialAuthResult: SocialAuthResult) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(showLoadingDialog = true))

        // An open anonymous session hands its profile to the notifier once the sign-in completes
        val notify = sessionManager.isOpen && sessionManager.currentSessionInfo.profile.anonym
        // The subscription is kept in subscriptions. The login or register Single started inside
        // it is kept there as well.
        subscriptions.addSubscription(
            authUsecase.get()
                .checkOAuthUserState(socialNetworkType, socialAuthResult.toOAuthParamsFromResult())
                .subscribe(
                    {
                        // A registered user goes through the login Single. A new user gets the
                        // register Single, which only emits an event and makes no network call.
                        when (it.isRegistered) {
                            // Login errors reach onSocialAuthFailure after doOnError has run. A
                            // TooManyDeviceException therefore sends ShowToManyDeviceErrorWebView
                            // and then still goes through the failure handling.
                            true -> createLoginSingle(socialNetworkType, socialAuthResult, notify)?.subscribe(
                                {
                                    // Success work happens in doOnSuccess inside
                                    // createLoginSingle, so the subscriber has nothing left to do.
                                    noOp()
                                },
                                { error ->
                                    onSocialAuthFailure(socialNetworkType, socialAuthErrorFrom(error))
                                },
                            )?.let { subscription -> subscriptions.addSubscription(subscription) }
                            false -> createRegisterSingle(socialNetworkType, it, socialAuthResult, notify)?.subscribe(
                                {
                                    noOp()
                                },
                                { error ->
                                    onSocialAuthFailure(socialNetworkType, socialAuthErrorFrom(error))
                                },
                            )?.let { subscription -> subscriptions.addSubscription(subscription) }
                        }

                        // The flag stays true only if it was already true and the user is new:
                        // true && !true gives false for a registered user. It runs right after
                        // subscribing, not after login or register completes.
                        Preferences.shouldShowOnboardingScreen =
                            Preferences.shouldShowOnboardingScreen && !it.isRegistered
                    },
                    { error ->
                        onSocialAuthFailure(socialNetworkType, socialAuthErrorFrom(error))
                    }
                ))
    }


    /**
     * Analytics is recorded first, then the dialog is hidden, then the error type picks the event.
     * CANCELED sends no event, so a user who backs out sees only the dialog close.
     */
    override fun onSocialAuthFailure(socialNetworkType: SocialNetworkType, socialAuthError: SocialAuthError) {
        Analytics.trackAuthError(
            Params()
                .setAuthSource(socialNetworkType.toAuthSource())
                .setAuthContext(Analytics.AuthContext.LOGIN)
                .setErrorMessage(socialAuthError.internalMessage)
        )

        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(showLoadingDialog = false))
        when (socialAuthError.type) {
            SocialAuthError.Type.CANCELED -> noOp()
            SocialAuthError.Type.NO_NETWORK -> sendEvent(Event.ShowNoNetworkError)
            else -> sendEvent(Event.ShowAuthError(socialAuthError))
        }
    }

    /**
     * Hides the loading dialog without sending any event.
     */
    override fun onSocialAuthContentReady(socialNetworkType: SocialNetworkType) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(showLoadingDialog = false))
    }

    /**
     * doOnError reacts only to TooManyDeviceException; every error, that one included, still
     * reaches the subscriber's error handler.
     */
    private fun createLoginSingle(socialNetworkType: SocialNetworkType, socialAuthResult: SocialAuthResult, notify: Boolean) =
        authUsecase.get()
            .performSocialAuth(
                true,
                socialNetworkType,
                socialAuthResult.toOAuthParamsFromResult()
            )
            .compose(singleTransformer())
            .doOnSuccess {
                Analytics.trackAuthSuccess(
                    Params().setAuthSource(socialNetworkType.toAuthSource()).setAuthContext(Analytics.AuthContext.LOGIN)
                )
                if (notify) {
                    // The profile is read after login succeeds, while notify records whether the
                    // session was anonymous when the check began.
                    AnonymousLoginNotifier.put(sessionManager.currentSessionInfo.profile)
                }
                sendEvent(Event.ShowAuthSuccessful)
            }
            .doOnError { error ->
                when (error) {
                    is AuthRepository.TooManyDeviceException -> sendEvent(
                        Event.ShowToManyDeviceErrorWebView(
                            error.localizedErrorMessage,
                            error.resolveUrl
                        )
                    )
                }
            }

    /**
     * Single.fromCallable defers the work until subscription. The SocialAuth mixes the server
     * check result (name, imgUrl, hasEmail) with the provider's credentials.
     */
    private fun createRegisterSingle(
        socialNetworkType: SocialNetworkType,
        result: CheckOAuthUserResult,
        socialAuthResult: SocialAuthResult,
        notify: Boolean
    ): Single<Unit>? =
        Single.fromCallable {
            if (notify) {
                AnonymousLoginNotifier.put(
                    sessionManager.currentSessionInfo.profile
                )
            }
            sendEvent(
                Event.CheckOAuthSuccessful(
                    SocialAuth(
                        socialNetworkType,
                        result.name,
                        result.imgUrl,
                        result.hasEmail,
                        socialAuthResult.secret,
                        socialAuthResult.appleIdentifier,
                        socialAuthResult.authCode,
                        socialAuthResult.codeChallenge,
                        socialAuthResult.email,
                        socialAuthResult.authToken
                    )
                )
            )
        }

}
