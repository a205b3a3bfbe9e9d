/*
 * Handles the SMS code reply by publishing an updated copy of the UI state: success shows the
 * number view, join button and confirmation text, while either failure shows an error and the
 * resend view.
 */
package com.lanvivan.app.login.mtn_ghana

import com.lanvivan.domain.utils.ResultWrapper
import com.google.gson.JsonElement

suspend fun MtnGhanaTwoStepRegisterViewModel.onSmsCodeResult(wrapper: ResultWrapper<JsonElement?>) {
    when (wrapper) {
        is ResultWrapper.Success -> {
            checkIsJoinEnabled()
            // The terms check shows when registered is true, or when both the rules and adult
            // boxes are ticked; SMS options show only when registered is exactly false, so a null
            // registered hides them.
            uiState.m(
                uiState.value?.copy(
                    showProgressBar = false,
                    showAdultCheck = false,
                    showNumberView = true,
                    showTermsCheck = (registered == true || checkBoxRulesChecked && checkBoxAdult),
                    showJoinButton = true,
                    showApiMessage = "We’ve sent you a text message with the confirmation code.",
                    showSmsOptions = (registered == false)
                )
            )
        }
        is ResultWrapper.GenericError -> {
            // Both failure branches hide the adult check and offer resending, differing only in
            // the message, where the server text falls back to a fixed string.
            uiState.m(
                uiState.value?.copy(
                    showAdultCheck = false,
                    showErrorMessage = wrapper.error?.error?.message ?: "Unknown error",
                    showResendView = true
                )
            )
        }
        is ResultWrapper.NetworkException -> {
            uiState.m(
                uiState.value?.copy(
                    showAdultCheck = false,
                    showErrorMessage = "Check internet connection",
                    showResendView = true
                )
            )
        }
    }
}
