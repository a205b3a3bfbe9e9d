/*
 * Opens a session from a completed entrance. When the user is not signing up for the first time,
 * it first waits for the local databases to be cleared.
 */
package com.lanvivan.app.login.mtn_ghana

import com.lanvivan.account.session.SessionInfo
import com.lanvivan.domain.model.auth.EntranceResult

internal class MtnGhanaTwoStepRegisterViewModelOpenSessionResultHandler(private val model: MtnGhanaTwoStepRegisterViewModel) :
    (EntranceResult) -> Unit {
    override fun invoke(entrance: EntranceResult) {
        // Existing users get their local databases cleared before the new session
        if (!entrance.isFirstSignUp) {
            model.clearDatabasesUsecase.clearDatabases().await()
        }

        // Only the profile and the token's value and secret are carried into the session info.
        val info =
            SessionInfo(
                entrance.profile,
                SessionInfo.Token(
                    entrance.token.value,
                    entrance.token.secret,
                ),
            )

        model.session
            .openSession(info)
            .await()
    }
}
