/*
 * Handles a newly requested confirmation code while the user is already at the code step: it
 * stores the code info, refreshes codeInfo and restarts the countdown.
 */
package com.lanvivan.app.presenters.login

import android.os.SystemClock
import com.lanvivan.app.presenters.login.PhoneAuthPresenter.ViewState.CodeInfo
import com.lanvivan.domain.model.auth.ConfirmationCodeInfo

internal class MtnGhanaPhoneAuthPresenterOnRequestNewCodeClickedCodeReceived(
    private val presenter: MtnGhanaPhoneAuthPresenter
) : Function1<ConfirmationCodeInfo, Unit> {

    override fun invoke(confirmationCodeInfo: ConfirmationCodeInfo) {
        // Call onNewCodeReceived(confirmationCodeInfo) on the calling object
        presenter.onNewCodeReceived(confirmationCodeInfo)
    }

    /**
     * Changes only codeInfo; authType, avatar and the button stay unchanged, unlike the first code
     * request in the user-check callback.
     */
    private fun MtnGhanaPhoneAuthPresenter.onNewCodeReceived(confirmationCodeInfo: ConfirmationCodeInfo) {
        this.confirmationCodeInfo = confirmationCodeInfo
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(codeInfo = this.confirmationCodeInfo?.let { info ->
            CodeInfo(info.length, info.timeoutMillis.toLong())
        }))
        // The deadline is now plus the timeout, for example 500,000 + 30,000 = 530,000 ms on the
        // elapsedRealtime clock.
        this.confirmationCodeInfo?.timeoutMillis?.let { startCodeTimer(SystemClock.elapsedRealtime() + it) }
    }
}
