/*
 * Fetches a profile through the repository's argument-less getProfileV2 call on RxJava 2,
 * subscribing on the "subscription_v2" scheduler and delivering on the "observe_v2" scheduler,
 * with no error logging attached.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.UserRepository

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named

class GetMyProfileUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler,
    @Named("observe_v2") private val observeScheduler: Scheduler
) {

    fun getProfile(): Single<UserProfile> {
        return userRepository.getProfileV2().subscribeOn(subscribeScheduler).observeOn(observeScheduler)
    }

}
