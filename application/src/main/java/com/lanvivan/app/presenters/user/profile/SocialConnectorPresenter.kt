/*
 * Links a social network to the signed-in user's profile and tracks each attempt under the
 * friend-finder analytics context. performAuth rejects networks that are already linked, shows the
 * loading dialog and hands off to the base class. The overridden callbacks then either hide the
 * dialog, or send the token to connectSocialNetwork, store the returned profile in the session and
 * refresh the view state. Every handler copies the current ViewState snapshot, so a state must
 * exist first, which the init block guarantees.
 */
package com.lanvivan.app.presenters.user.profile

import android.app.Activity
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.social.BaseSocialAuthPresenter
import com.lanvivan.auth.social.SocialAuthError
import com.lanvivan.auth.social.SocialAuthResult
import com.lanvivan.auth.social.toAuthSource
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.socialAuthErrorFrom
import javax.inject.Inject

class SocialConnectorPresenter @Inject constructor() : BaseSocialAuthPresenter<SocialConnectorPresenter.ViewState, SocialConnectorPresenter.Event>() {

    /**
     * The profile is read once here and refreshed only after a successful connect.
     */
    init {
        setViewState(
            ViewState(
                showLoadingDialog = false,
                user = ProfileInfoManager.getProfile()
            )
        )
    }

    /**
     * This reads the profile cached in the view state, not a fresh ProfileInfoManager lookup.
     */
    fun isConnected(socialNetworkType: SocialNetworkType): Boolean {
        return viewStateSnapshot().user.socialNetworks.getLink(socialNetworkType) != null
    }

    public override fun performAuth(activity: Activity, socialNetworkType: SocialNetworkType) {
        // An already-linked network is a no-op: it only logs a warning, when TAG is non-null and
        // WARNING meets Logger.minPriority, and no dialog or event follows.
        if (isConnected(socialNetworkType)) {
            val tag = TAG
            if (tag != null) {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, tag, "performAuth(): social network $socialNetworkType is connected already", null)
                }
            }
            return
        }

        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // The dialog is shown before the base class starts the network's own sign-in flow.
        setViewState(state.copy(showLoadingDialog = true))
        Analytics.trackAuthStarted(
            Params()
                .setAuthSource(socialNetworkType.toAuthSource())
                .setAuthContext(Analytics.AuthContext.FRIEND_FINDER)
        )
        super.performAuth(activity, socialNetworkType)
    }

    override fun onSocialAuthContentReady(socialNetworkType: SocialNetworkType) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Once the network reports its content is ready, the dialog is hidden; onSocialAuthSuccess
        // shows it again while the connect request runs.
        setViewState(state.copy(showLoadingDialog = false))
    }

    override fun onSocialAuthSuccess(socialNetworkType: SocialNetworkType, socialAuthResult: SocialAuthResult) {
        // This branch runs only when the network gave no token: it reports the failure, then
        // returns.
        if (socialAuthResult.authToken == null) {
            onSocialAuthFailure(
                socialNetworkType,
                socialAuthErrorFrom(IllegalStateException("Token must not be null"))
            )
            return
        }

        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // This re-shows the dialog for the server call that links the token to the account.
        setViewState(state.copy(showLoadingDialog = true))

        // The session update in doOnSuccess runs before the success callback re-reads
        // ProfileInfoManager.getProfile().
        subscriptions.addSubscription(
            authUsecase.get()
                .connectSocialNetwork(socialNetworkType, socialAuthResult.authToken.orEmpty(), socialAuthResult.secret, socialAuthResult.email)
                .doOnSuccess { profile -> sessionManager.updateSession { it.copy(profile = profile!!) } }
                .subscribe(
                    {
                        // The state is copied from a fresh snapshot taken when the request
                        // finishes, not from the one read before it started.
                        Analytics.trackAuthSuccess(
                            Params().setAuthSource(socialNetworkType.toAuthSource()).setAuthContext(
                                Analytics.AuthContext.FRIEND_FINDER
                            )
                        )

                        val currentState = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                        // Replacing user lets isConnected see the new link, so a repeated
                        // performAuth for this network returns early.
                        setViewState(currentState.copy(showLoadingDialog = false, user = ProfileInfoManager.getProfile()))
                    },
                    { error ->
                        onSocialAuthFailure(
                            socialNetworkType,
                            socialAuthErrorFrom(error)
                        )
                    }
                )
        )
    }

    /**
     * The error's internalMessage goes to analytics, while the whole error object goes to the
     * view.
     */
    override fun onSocialAuthFailure(socialNetworkType: SocialNetworkType, socialAuthError: SocialAuthError) {
        Analytics.trackAuthError(
            Params()
                .setAuthSource(socialNetworkType.toAuthSource())
                .setAuthContext(Analytics.AuthContext.FRIEND_FINDER)
                .setErrorMessage(socialAuthError.internalMessage)
        )
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(showLoadingDialog = false))
        // Every failure path, including connect errors and a missing token, ends here with the
        // dialog hidden.
        sendEvent(Event.ShowAuthError(socialAuthError))
    }

    /**
     * showLoadingDialog drives the spinner, and user is the profile whose links isConnected
     * checks.
     */
    data class ViewState(val showLoadingDialog: Boolean, val user: UserProfile) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowErrorToast protected constructor() : Event() {
            var error: Throwable? = null
        }

        /**
         * This is the only event this presenter sends, and it is always sent after the dialog is
         * hidden.
         */
        class ShowAuthError(val error: SocialAuthError) : Event()
    }
}
