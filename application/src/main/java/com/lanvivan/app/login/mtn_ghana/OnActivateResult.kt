/*
 * Responds to the activation reply by moving on to the next step whatever the outcome: success,
 * server error and network failure each call navigateNext.
 */
package com.lanvivan.app.login.mtn_ghana

import com.lanvivan.domain.utils.ResultWrapper
import com.google.gson.JsonElement

suspend fun MtnGhanaTwoStepRegisterViewModel.onActivateResult(wrapper: ResultWrapper<JsonElement?>) {
    when (wrapper) {
        is ResultWrapper.Success -> {
            navigateNext()
        }
        is ResultWrapper.GenericError -> {
            navigateNext()
        }
        is ResultWrapper.NetworkException -> {
            navigateNext()
        }
    }
}
