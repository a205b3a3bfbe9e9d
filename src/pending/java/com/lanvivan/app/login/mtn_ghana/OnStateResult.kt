/*
 * Reads one subscription-state reply and chooses to poll again, activate, navigate on, or stop
 * with an error. Only a "pending" state leaves the when; every other branch returns. The attempt
 * counter is a ViewModel property that this function only increments and never resets.
 */
package com.lanvivan.app.login.mtn_ghana

import com.lanvivan.domain.model.auth.MtnGhanaSubscriptionResult
import com.lanvivan.domain.utils.ResultWrapper
import kotlinx.coroutines.delay

// Polls the subscription state while it is "pending", giving up after 30 attempts.
suspend fun MtnGhanaTwoStepRegisterViewModel.onStateResult(
    wrapper: ResultWrapper<MtnGhanaSubscriptionResult?>,
    phone: String
) {
    when (wrapper) {
        is ResultWrapper.Success -> {
            // A null state, or any string other than the four named, goes to else and is treated
            // like "failed".
            when (wrapper.value?.state) {
                "pending" -> {
                    delay(1000)
                }
                "active", "used" -> {
                    // "active" triggers activation, while "used" skips it and goes straight to the
                    // next step.
                    if (wrapper.value?.state == "active") {
                        activate()
                    } else {
                        navigateNext()
                    }
                    return
                }
                "failed" -> {
                    uiState.m(
                        uiState.value?.copy(
                            showSmsView = false,
                            showErrorMessage = wrapper.value?.message
                                ?: "Subscription confirmation was not completed"
                        )
                    )
                    return
                }
                else -> {
                    uiState.m(
                        uiState.value?.copy(
                            showSmsView = false,
                            showErrorMessage = wrapper.value?.message
                                ?: "Subscription confirmation was not completed"
                        )
                    )
                    return
                }
            }
        }
        is ResultWrapper.GenericError -> {
            // A server error moves on without showing any message.
            navigateNext()
            return
        }
        is ResultWrapper.NetworkException -> {
            uiState.m(
                uiState.value?.copy(
                    showSmsView = false,
                    showErrorMessage = "Check internet connection"
                )
            )
            // The network message is set and navigation follows at once.
            navigateNext()
            return
        }

    }
    count++
    if (count < 30) {
        getState(phone)
    } else {
        uiState.m(
            uiState.value?.copy(
                showSmsView = false,
                showErrorMessage = "Subscription confirmation was not completed"
            )
        )
        delay(1500)
        navigateNext()
    }
}
