/*
 * After login, runs three follow-up loads one after another: A/B experiments, caching user info
 * and fetching the Stripe public key. Each step is awaited before the next one starts.
 * onErrorComplete turns any failure into completion, so one failing step does not stop the later
 * ones or reach the caller.
 */
package com.lanvivan.app.login.mtn_ghana

import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase
import com.lanvivan.domain.model.auth.EntranceResult
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase
import com.lanvivan.domain.usecase.user.GetAbExperimentsUsecase

/**
 * Some actions after success login
 */
internal class MtnGhanaTwoStepRegisterViewModelOpenSessionWarmupHandler(private val model: MtnGhanaTwoStepRegisterViewModel) :
    (EntranceResult) -> Unit {
    override fun invoke(result: EntranceResult) {
        model.getAbExperimentsUsecase.get().loadAbExperiments().onErrorComplete()
            .await()

        model.cacheUserInfoUsecase.get().cache().onErrorComplete()
            .await()

        model.stripePublicKeyUsecase.get().fetchStripePublicKeyCompletable()
            .onErrorComplete()
            .await()
    }
}
