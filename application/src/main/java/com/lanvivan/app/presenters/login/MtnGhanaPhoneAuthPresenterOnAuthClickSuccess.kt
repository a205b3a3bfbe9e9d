/*
 * Handles a successful sign-in: it logs the login, stops the button's loading state and tells the
 * view whether the user is new and whether an account check was required.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.domain.model.auth.EntranceResult

internal class MtnGhanaPhoneAuthPresenterOnAuthClickSuccess(
    private val presenter: MtnGhanaPhoneAuthPresenter,
    private val isNewUser: Boolean
) : Function1<EntranceResult, Unit> {

    override fun invoke(entranceResult: EntranceResult) {
        presenter.trackLogin()
        val state = presenter.viewStateSnapshotIfExists()
            ?: throw IllegalStateException("Call setViewState(VS) first")
        // Only isLoading changes; the button's type and enabled flag stay as they were.
        presenter.setViewState(
            state.copy(
                authButton = state.authButton.copy(isLoading = false)
            )
        )
        presenter.emitEvent(
            PhoneAuthPresenter.Event.ShowAuthSuccessful(
                isNewUser,
                presenter.accountCheckRequired
            )
        )
    }
}
