/*
 * Loads one page of friends' reading achievements from the user repository on RxJava 1. The
 * request is subscribed on subscribeScheduler and delivered on observeScheduler, both passed to
 * BaseUsecase from the same "subscription" binding.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.PagedList

import javax.inject.Inject
import javax.inject.Named

import rx.Scheduler
import rx.Single

class GetFriendsAchievementsUsecase @Inject constructor(
        private val repository: UserRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler)
    : BaseUsecase(observeScheduler, subscribeScheduler) {

    companion object {
        private const val TAG = "GetFriendsAchievementsUsecase"
    }

    fun getFriendsAchievements(page: Int): Single<PagedList<ReadingAchievement>> =
            repository.getFriendsAchievements(page)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError { logPageError(page, it) }

    /**
     * Called from doOnError, so logging is only a side effect and the error still reaches the
     * subscriber. The message records the page, for example "execute(): page = 3".
     */
    private fun logPageError(page: Int, t: Throwable) {
        val logger = Logger.instance
        val priority = Logger.Priority.ERROR
        // only log when the logger's minimum priority allows errors
        if (priority >= logger.minPriority) {
            logger.log(priority, TAG, "execute(): page = $page", t)
        }
    }
}
