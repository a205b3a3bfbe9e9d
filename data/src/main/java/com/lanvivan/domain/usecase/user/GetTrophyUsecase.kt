/*
 * Fetches a single trophy identified by a login and a uuid, subscribing on the BaseUsecase
 * subscribe scheduler. With no observeOn, the result is delivered on the thread the repository
 * emits on, and errors pass through unlogged.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.domain.model.Trophy
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.BaseUsecase

import javax.inject.Inject
import javax.inject.Named

import rx.Scheduler
import rx.Single

class GetTrophyUsecase @Inject constructor(
        private val userRepository: UserRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler)
    : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun getTrophy(login: String, uuid: String): Single<Trophy> =
            userRepository.getUserTrophy(login, uuid)
                    .subscribeOn(subscribeScheduler)

}
