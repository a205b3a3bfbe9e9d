/*
 * Records a successful MTN Ghana sign-in in analytics. The entrance result it receives is not
 * read.
 */
package com.lanvivan.app.login.mtn_ghana

import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.domain.model.auth.EntranceResult

/**
 * Save analytics after success login
 */
internal object MtnGhanaTwoStepRegisterViewModelOpenSessionAnalyticsHandler :
    (EntranceResult) -> Unit {
    override fun invoke(result: EntranceResult) {
        // The auth source is the only parameter set on the tracked event.
        Analytics.trackAuthSuccess(Params().setAuthSource(Analytics.AuthSource.MTN_GHANA))
    }
}
