/*
 * Drives a reset-password screen. It holds the typed credential, whether the submit button is
 * enabled and whether the button shows loading, and it turns the outcome of the reset request into
 * one-shot events. initCredentialState has to run first, because the other paths read the current
 * view state and throw if none has been set. Typing drops the tracked request and re-validates the
 * input, while a click starts a request only when none is running.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.BaseAuthPresenter
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.utils.CredentialsUtils
import rx.Subscription
import javax.inject.Inject

class ResetPasswordPresenter @Inject constructor() :
    BaseAuthPresenter<ResetPasswordPresenter.ViewState, ResetPasswordPresenter.Event>(
        "ResetPasswordPresenter"
    ) {
    /**
     * This tracks the single reset request that onResetPasswordClicked checks, so repeated clicks
     * do not start parallel requests.
     */
    private var resetPasswordSubscription: Subscription? by subscriptionDelegate()

    private fun onResetEmailSent() {
        sendEvent(Event.ShowEmailSent())
        // After a success the button stays disabled until the next onCredentialInput re-validates
        // the text.
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(isEnableButton = false, isLoadingButton = false))
    }

    fun initCredentialState(credential: String) {
        // An existing state wins, so a later call cannot overwrite what the user has already
        // typed.
        if (viewStateSnapshotIfExists() != null) {
            return
        }

        // The button starts enabled when the initial credential passes either the email or the
        // login check.
        setViewState(
            ViewState(
                credential,
                CredentialsUtils.isValidEmail(credential) || CredentialsUtils.isValidLogin(credential),
                false
            )
        )
    }

    fun onCredentialInput(credential: String) {
        // Clearing the tracked request means the next click is no longer blocked by an earlier
        // one, and loading is turned off to match.
        resetPasswordSubscription = null
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        val isEnable = CredentialsUtils.isValidLogin(credential) || CredentialsUtils.isValidEmail(credential)
        setViewState(
            state.copy(
                inputCredentialText = credential,
                isEnableButton = isEnable,
                isLoadingButton = false
            )
        )
    }

    fun onResetPasswordClicked(credential: String) {
        val subscription = resetPasswordSubscription
        // A click is ignored while a request is running, but a finished, unsubscribed one allows a
        // retry.
        if (subscription != null && !subscription.isUnsubscribed) return

        resetPasswordSubscription = authUsecase.get().resetPassword(credential.trim())
            .doOnSubscribe {
                // Loading is shown as soon as the request is subscribed, before any result
                // arrives.
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(
                    state.copy(
                        isLoadingButton = true
                    )
                )
            }
            .subscribe({
                           onResetEmailSent()
                       }, { e ->
                           when (e) {
                               is AuthRepository.UnsuccessfulAuthException ->
                                   sendEvent(Event.ShowLocalizedError(e.localizedErrorMessage))
                               else ->
                                   sendEvent(Event.ShowNetworkError(e))
                           }
                           // On failure only loading is cleared, and the button stays enabled so
                           // the user can retry.
                           val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                           setViewState(state.copy(isLoadingButton = false))
                       })
    }

    override fun destroy() {
        resetPasswordSubscription = null
        super.destroy()
    }

    data class ViewState(
        val inputCredentialText: String,
        val isEnableButton: Boolean,
        val isLoadingButton: Boolean
    ) :
        Presenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowLocalizedError(val message: String) : Event()
        class ShowEmailSent() : Event()
        class ShowNetworkError(val throwable: Throwable) : Event()
    }
}
