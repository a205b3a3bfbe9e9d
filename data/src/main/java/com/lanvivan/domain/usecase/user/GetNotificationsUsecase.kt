/*
 * Loads one page of profile notifications from the activity repository on RxJava 1, with
 * BaseUsecase holding both schedulers from the same "subscription" binding. A failure is logged
 * with its page number and then passed on to the subscriber unchanged.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Notification
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.PagedList

import javax.inject.Inject
import javax.inject.Named

import rx.Scheduler
import rx.Single

class GetNotificationsUsecase @Inject constructor(
        private val repository: ActivityRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler)
    : BaseUsecase(observeScheduler, subscribeScheduler) {

    companion object {
        private const val TAG = "GetNotificationsUsecase"
    }

    /**
     * subscribeOn acts on the upstream wherever it sits in the chain, so placing it after
     * observeOn still runs the request on subscribeScheduler.
     */
    fun getNotifications(page: Int): Single<PagedList<Notification>> =
            repository.getProfileNotifications(page)
                    .observeOn(observeScheduler)
                    .subscribeOn(subscribeScheduler)
                    .doOnError { logPageError(page, it) }

    private fun logPageError(page: Int, t: Throwable) {
        val logger = Logger.instance
        val priority = Logger.Priority.ERROR
        // only log when the logger's minimum priority allows errors
        if (priority >= logger.minPriority) {
            logger.log(priority, TAG, "execute(): page = $page", t)
        }
    }
}
