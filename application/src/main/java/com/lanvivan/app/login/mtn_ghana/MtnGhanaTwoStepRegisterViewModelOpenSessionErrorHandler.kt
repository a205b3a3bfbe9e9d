/*
 * Error callback for opening the session that discards every error it receives.
 */
package com.lanvivan.app.login.mtn_ghana

internal object MtnGhanaTwoStepRegisterViewModelOpenSessionErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Errors are ignored here
    }
}
