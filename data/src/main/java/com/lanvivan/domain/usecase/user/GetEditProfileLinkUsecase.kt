/*
 * Wraps the repository's edit-profile link with RxJava 2 threading and error logging. Both
 * schedulers come from the same "subscription_v2" binding. A failure is logged at ERROR with no
 * message and still reaches the subscriber.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.UserRepository

import io.reactivex.Scheduler

import javax.inject.Inject
import javax.inject.Named

class GetEditProfileLinkUsecase @Inject constructor(
    private val repository: UserRepository,
    @Named("subscription_v2") private val observeScheduler: Scheduler,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler
) {

    companion object {
        private const val TAG = "GetEditProfileLinkUsecase"
    }

    fun execute() = repository.getEditProfileLink
        .observeOn(observeScheduler)
        .subscribeOn(subscribeScheduler)
        .doOnError {
            Logger.instance.log(Logger.Priority.ERROR, TAG, null, it)
        }
}
