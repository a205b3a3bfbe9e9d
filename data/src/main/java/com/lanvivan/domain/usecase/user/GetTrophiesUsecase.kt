/*
 * Fetches the trophy list for a login, subscribing on the BaseUsecase subscribe scheduler. No
 * observeOn is applied and no error is logged, so results and errors arrive on whatever thread the
 * repository emits on.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.domain.model.Trophy
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.BaseUsecase

import javax.inject.Inject
import javax.inject.Named

import rx.Scheduler
import rx.Single

class GetTrophiesUsecase @Inject constructor(
        private val userRepository: UserRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler)
    : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun getTrophies(login: String): Single<List<Trophy>> {
        return userRepository.getUserTrophies(login)
                .subscribeOn(subscribeScheduler)
    }

}
