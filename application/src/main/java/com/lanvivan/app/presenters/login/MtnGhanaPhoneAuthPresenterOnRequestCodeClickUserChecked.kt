/*
 * Handles the result of checking whether the phone number has an account. If an account was
 * required and none exists, the flow stops with AccountNotExistError. Otherwise it requests a
 * confirmation code, and on success it moves the screen to the login or registration step and
 * starts the resend countdown. A failed code request goes to applyErrorState, which returns the
 * screen to the request-code step.
 */
package com.lanvivan.app.presenters.login

import android.os.SystemClock
import com.lanvivan.app.presenters.login.PhoneAuthPresenter.ViewState.AuthButton
import com.lanvivan.app.presenters.login.PhoneAuthPresenter.ViewState.AuthType
import com.lanvivan.app.presenters.login.PhoneAuthPresenter.ViewState.Avatar
import com.lanvivan.app.presenters.login.PhoneAuthPresenter.ViewState.CodeInfo
import com.lanvivan.domain.model.auth.ConfirmationCodeInfo
import com.lanvivan.domain.model.auth.UserRegisteredResult
import com.lanvivan.domain.usecase.auth.AuthUsecase

internal class MtnGhanaPhoneAuthPresenterOnRequestCodeClickUserChecked(
    private val presenter: MtnGhanaPhoneAuthPresenter,
    private val phoneNumber: String
) : Function1<UserRegisteredResult, Unit> {

    override fun invoke(userRegisteredResult: UserRegisteredResult) {
        presenter.onUserChecked(userRegisteredResult, phoneNumber)
    }

    private fun MtnGhanaPhoneAuthPresenter.onUserChecked(
        userRegisteredResult: UserRegisteredResult,
        phoneNumber: String
    ) {
        // Stops only when both are true: no account exists, and the state still says the account
        // check is required and not yet passed. In that case no code is requested and the spinner
        // is turned off before the error is sent.
        if (!userRegisteredResult.isUserExists && viewStateSnapshot().isAccountExistCheckRequiredAndNotPassed) {
            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(state.copy(authButton = state.authButton.copy(isLoading = false)))
            emitEvent(PhoneAuthPresenter.Event.AccountNotExistError)
        } else {
            // The code is requested for the same number and the presenter's current partnerType.
            // The user-check result is kept so the success handler can choose the next step.
            val usecase: AuthUsecase = authUsecase.get()
            usecase.requestConfirmationCode(phoneNumber, partnerType).subscribe(
                {
                    onNewCodeReceived(this, it, userRegisteredResult)
                },
                { applyErrorState(it) }
            )
        }
    }

    companion object {
        private fun onNewCodeReceived(
            presenter: MtnGhanaPhoneAuthPresenter,
            it: ConfirmationCodeInfo,
            userRegisteredResult: UserRegisteredResult
        ) {
            // Stored before the state is built, because both codeInfo below and the countdown read
            // it back from the presenter.
            presenter.confirmationCodeInfo = it
            val state = presenter.viewStateSnapshotIfExists()
                ?: throw IllegalStateException("Call setViewState(VS) first")
            // Example: an existing user with an avatar URL gets LOGIN, that avatar and a LOGIN
            // button. A new user gets REGISTRATION, no avatar, a REGISTER button and the GDPR
            // block shown. The button is disabled in both cases, and the account check is marked
            // as passed.
            presenter.setViewState(
                state.copy(
                    authType = if (userRegisteredResult.isUserExists) AuthType.LOGIN else AuthType.REGISTRATION,
                    avatar = if (userRegisteredResult.isUserExists) Avatar(userRegisteredResult.avatarUrl) else null,
                    authButton = AuthButton(
                        type = if (userRegisteredResult.isUserExists) AuthButton.Type.LOGIN else AuthButton.Type.REGISTER,
                        isEnabled = false,
                        isLoading = false
                    ),
                    codeInfo = presenter.confirmationCodeInfo?.let { info ->
                        CodeInfo(info.length, info.timeoutMillis.toLong())
                    },
                    agreementGdpr = state.agreementGdpr.copy(showGdprBlock = !userRegisteredResult.isUserExists),
                    isAccountExistCheckRequiredAndNotPassed = false
                )
            )
            // The deadline is now plus the timeout. For example, elapsedRealtime 1,000,000 with a
            // timeout of 60,000 gives 1,060,000, which startCodeTimer counts down to.
            presenter.confirmationCodeInfo?.timeoutMillis?.let { timeoutMillis ->
                presenter.startCodeTimer(SystemClock.elapsedRealtime() + timeoutMillis.toLong())
            }
        }
    }
}
