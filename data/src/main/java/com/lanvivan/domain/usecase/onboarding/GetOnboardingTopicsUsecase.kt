/*
 * Loads the onboarding topic list from the repository with no mapping, subscribing on the
 * subscription scheduler and delivering on the observe scheduler.
 */
package com.lanvivan.domain.usecase.onboarding

import com.lanvivan.domain.model.Topic
import com.lanvivan.domain.repository.OnboardingRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetOnboardingTopicsUsecase @Inject constructor(
        private val repository: OnboardingRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Nothing is requested until the returned Single is subscribed, and errors reach the
     * subscriber unchanged.
     */
    fun fetchTopics(): Single<List<Topic>> =
            repository.getTopics()
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
}
