/*
 * Updates the user's email through the repository, subscribing on the subscription scheduler and
 * delivering the result on the observe scheduler.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.domain.repository.UserRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named

class UpdateEmailUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Named("observe_v2") private val observeScheduler: Scheduler,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler
) {
    /**
     * The nullable password is forwarded unchanged, so the repository decides what null means.
     */
    fun updateEmail(email: String, password: String?): Completable {
        return userRepository.updateEmail(email, password)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }
}
