/*
 * Marks the user's notifications as read through the repository and logs any failure before
 * passing it on.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class ReadNotificationsUsecase @Inject constructor(
        private val repository: UserRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Completes with no value. Work is subscribed on subscribeScheduler and results are observed
     * on observeScheduler. doOnError only logs, so the error still reaches the subscriber.
     */
    fun execute(): Completable =
            repository.readNotifications()
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, TAG, "execute()", it)
                        }
                    }

    companion object {
        private const val TAG = "ReadNotificationsUsecase"
    }
}
