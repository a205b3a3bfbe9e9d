/*
 * Handles the answer to the registered-check request for a phone number. On success it stores
 * whether the phone is already registered and calls getSmsCode(phone). Generic and network errors
 * stop loading and show an error message in the UI state.
 */
package com.lanvivan.app.login.mtn_ghana

import com.lanvivan.domain.model.auth.RegisteredResultV2
import com.lanvivan.domain.utils.ResultWrapper

internal fun MtnGhanaTwoStepRegisterViewModel.handleRegisteredResult(
    resultWrapper: ResultWrapper<RegisteredResultV2>,
    phone: String,
) {
    // A generic error shows the message from its error body, or "Unknown error" when that is
    // absent. If uiState holds null, copy is skipped and the state stays null. Other result types
    // are ignored.
    when (resultWrapper) {
        is ResultWrapper.Success -> {
            println("ResultWrapper.Success ")
            // A missing value or missing registered flag counts as not registered.
            registered = resultWrapper.value?.registered ?: false
            getSmsCode(phone)
        }
        is ResultWrapper.GenericError -> uiState.value =
            uiState.value?.copy(
                isLoading = false,
                errorMessage = resultWrapper.error?.error?.message ?: "Unknown error",
                isErrorVisible = true,
            )
        is ResultWrapper.NetworkException ->
            uiState.value =
                uiState.value?.copy(
                    isLoading = false,
                    errorMessage = "Check internet connection",
                    isErrorVisible = true,
                )
        else -> {
            // Do nothing
        }
    }
}
