/*
 * Loads the welcome screen for a locale from WelcomeRepository, subscribing on the subscription_v2
 * scheduler and delivering on the observe_v2 one.
 */
package com.lanvivan.domain.usecase.auth

import com.lanvivan.domain.model.WelcomeScreen
import com.lanvivan.domain.repository.WelcomeRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class GetWelcomeScreenUsecase @Inject constructor(
        private val repository: WelcomeRepository,
        @Named("observe_v2") private val observeScheduler: Scheduler,
        @Named("subscription_v2") private val subscribeScheduler: Scheduler
) {
    /**
     * The locale goes to the repository unchanged, and errors reach the subscriber as they are.
     */
    fun loadWelcomeScreen(locale: String): Single<WelcomeScreen> =
        repository.getWelcomeScreen(locale = locale)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
}
