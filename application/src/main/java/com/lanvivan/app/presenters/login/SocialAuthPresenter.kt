/*
 * Drives the social-network sign-in screen. It keeps a view state with the social account data,
 * the auth button's enabled and loading flags, and the GDPR consent choices, and it reports
 * outcomes to the view as one-off events. initViewState must run first, because every other
 * state-changing method throws IllegalStateException when no state exists. authenticate locks the
 * button and asks the auth use case whether the account is registered. It then performs the social
 * auth and hands the result to handleAuthSuccess or handleAuthError, which log analytics and
 * update the button.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.login.SocialAuth
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.BaseAuthPresenter
import com.lanvivan.auth.social.SocialAuthError
import com.lanvivan.auth.social.toAuthSource
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.utils.socialAuthErrorFrom
import javax.inject.Inject
import rx.Subscription

class SocialAuthPresenter
@Inject
constructor() : BaseAuthPresenter<SocialAuthPresenter.ViewState, SocialAuthPresenter.Event>() {

    // Holds the running authentication request; authenticate assigns it, cancelAuth sets it to
    // null, and every assignment goes through subscriptionDelegate.
    private var authSubscription: Subscription? by subscriptionDelegate()

    sealed class Event : Presenter.Event {
        // isUserExistBefore is the negation of the server's first-sign-up flag; isAuthForAnonymous
        // is captured before the request starts.
        class ShowAuthSuccessful(val isUserExistBefore: Boolean, val isAuthForAnonymous: Boolean) : Event()
        class ShowAuthError(val error: SocialAuthError) : Event()
        // Carries the message and resolveUrl taken from TooManyDeviceException so the view can
        // open that URL.
        class ShowToManyDeviceErrorWebView(val message: String, val resolveUrl: String) : Event()
    }

    data class ViewState(
            val social: Social,
            val authButton: AuthButton,
            val agreementGdpr: Gdpr
    ) : Presenter.ViewState {

        data class Social(
                val socialNetworkType: SocialNetworkType,
                val name: String?,
                val imageUrl: String?,
                val token: String?,
                val secret: String?,
                val authCode: String?,
                val codeChallenge: String?,
                val email: String?,
                val appleIdentifier: String?
        )

        /**
         * gdprApproved is private, so only the presenter's copy calls set it, always together with
         * the button's enabled flag in setAuthAllowed.
         */
        data class Gdpr(
                private val gdprApproved: Boolean = false,
                val showEmail: Boolean = true,
                val receiveNewsletter: Boolean = false
        )

        data class AuthButton(
                val isEnabled: Boolean,
                val isLoading: Boolean
        )
    }

    // The device-limit exception becomes a web-view event. Any other throwable is mapped to a
    // SocialAuthError, tracked as a login auth error, and reported after the button is restored.
    private fun handleAuthError(social: ViewState.Social, throwable: Throwable) = when (throwable) {
        is AuthRepository.TooManyDeviceException -> sendEvent(Event.ShowToManyDeviceErrorWebView(
                message = throwable.localizedErrorMessage,
                resolveUrl = throwable.resolveUrl
        ))
        else -> {
            val authError = socialAuthErrorFrom(throwable)
            Analytics.trackAuthError(
                    Params()
                            .setAuthSource(social.socialNetworkType.toAuthSource())
                            .setAuthContext(Analytics.AuthContext.LOGIN)
                            .setErrorMessage(authError.internalMessage)
            )
            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            // Re-enables the button and clears loading so the user can try again.
            setViewState(state.copy(authButton = state.authButton.copy(isEnabled = true, isLoading = false)))
            sendEvent(Event.ShowAuthError(authError))
        }
    }

    private fun handleAuthSuccess(social: ViewState.Social, isFirstSignUp: Boolean, isAuthForAnonymous: Boolean) {
        Analytics.trackAuthSuccess(
                Params()
                        .setAuthSource(social.socialNetworkType.toAuthSource())
                        .setAuthContext(Analytics.AuthContext.LOGIN)
        )
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Only loading is cleared; isEnabled stays false as authenticate left it.
        setViewState(state.copy(authButton = state.authButton.copy(isLoading = false)))
        // Inverts the flag: isFirstSignUp true gives isUserExistBefore false, meaning a new
        // account was created.
        sendEvent(Event.ShowAuthSuccessful(!isFirstSignUp, isAuthForAnonymous))
    }

    // Ties consent to the button, so unchecking the agreement both disables auth and records
    // gdprApproved as false.
    fun setAuthAllowed(allowed: Boolean) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(
                state.copy(authButton = state.authButton.copy(isEnabled = allowed),
                        agreementGdpr = state.agreementGdpr.copy(gdprApproved = allowed)
                )
        )
    }

    // Copies the SocialAuth fields one to one, with imgUrl going into imageUrl.
    private fun SocialAuth.toSocialState(): ViewState.Social {
        return ViewState.Social(
                this.socialNetworkType,
                this.name,
                this.imgUrl,
                this.token,
                this.secret,
                authCode,
                codeChallenge,
                email,
                appleIdentifier
        )
    }

    // Returns early when a state already exists, so a repeated call keeps the user's current
    // choices. The button starts disabled until setAuthAllowed(true), and the email option is
    // shown only when the social account has an email.
    fun initViewState(socialAuth: SocialAuth) {
        if (viewStateSnapshotIfExists() != null) return
        setViewState(
                ViewState(
                        social = socialAuth.toSocialState(),
                        authButton = ViewState.AuthButton(isEnabled = false, isLoading = false),
                        agreementGdpr = ViewState.Gdpr(
                                gdprApproved = false,
                                showEmail = socialAuth.hasEmail,
                                receiveNewsletter = false
                        )
                )
        )
    }

    fun authenticate() {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Locks the button and shows loading before the request starts, which blocks a second tap
        // from starting a parallel request.
        setViewState(state.copy(authButton = state.authButton.copy(isEnabled = false, isLoading = true)))
        // Reading social after the copy is fine because the copy changed only authButton.
        val social = viewStateSnapshot().social
        val oAuthParams = social.toOAuthParamsFromState()
        // Whether the social account is being attached to an open anonymous session
        val authForAnonymous = sessionManager.isOpen && sessionManager.currentSessionInfo.profile.anonym

        // Runs two steps in sequence: the registration check's isRegistered decides how
        // performSocialAuth proceeds. The newsletter flag is read only when the check completes,
        // so a toggle made during the first call is still sent.
        authSubscription = authUsecase.get().checkOAuthUserState(
                socialNetworkType = social.socialNetworkType,
                oAuthParameters = oAuthParams
        ).flatMap { result ->
            authUsecase.get().performSocialAuth(
                    isUserExists = result.isRegistered,
                    socialNetworkType = social.socialNetworkType,
                    oAuthParameters = oAuthParams,
                    receiveNewsletterConfirm = viewStateSnapshot().agreementGdpr.receiveNewsletter
            )
        }.compose(singleTransformer())
                .subscribe(
                        { result -> handleAuthSuccess(social, result.isFirstSignUp, authForAnonymous) },
                        { handleAuthError(social, it) }
                )
    }

    // Assigns null through the delegate; the view state is left unchanged here.
    fun cancelAuth() {
        authSubscription = null
    }

    // Stores only the newsletter choice, which authenticate reads when it sends the auth request.
    fun setReceiveNewsletter(receive: Boolean) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(agreementGdpr = state.agreementGdpr.copy(receiveNewsletter = receive)))
    }
}
