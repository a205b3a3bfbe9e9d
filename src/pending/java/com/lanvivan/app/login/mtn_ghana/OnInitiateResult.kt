/*
 * Handles the initiate reply: on success it starts the subscription-state check for the full
 * number, and on either failure it hides the SMS view and shows an error message.
 */
package com.lanvivan.app.login.mtn_ghana

import com.lanvivan.domain.utils.ResultWrapper
import com.google.gson.JsonElement

suspend fun MtnGhanaTwoStepRegisterViewModel.onInitiateResult(wrapper: ResultWrapper<JsonElement?>) {
    when (wrapper) {
        is ResultWrapper.Success -> {
            // The number passed on is phoneCode joined in front of phoneNumber, and onStateResult
            // receives that same string for each later poll.
            getState(MtnGhanaTwoStepRegisterViewModel.phoneCode + phoneNumber)
        }
        is ResultWrapper.GenericError -> {
            // The server's own message is preferred, with a fixed fallback when it or any part of
            // its path is null.
            uiState.m(
                uiState.value?.copy(
                    showSmsView = false,
                    showErrorMessage = wrapper.error?.error?.message ?: "Unknown error"
                )
            )
        }
        is ResultWrapper.NetworkException -> {
            uiState.m(
                uiState.value?.copy(
                    showSmsView = false,
                    showErrorMessage = "Check internet connection"
                )
            )
        }
    }
}
