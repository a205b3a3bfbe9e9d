/*
 * Asks the common repository to hide the banner identified by a tag. The request runs on the
 * subscription scheduler and its result is delivered on the observe scheduler.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.usecase.BaseUsecase

import javax.inject.Inject
import javax.inject.Named

import rx.Completable
import rx.Scheduler

class HideBannerUsecase @Inject constructor(
    private val repository: CommonRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler,
) : BaseUsecase(observeScheduler, subscribeScheduler) {
    /**
     * doOnError follows observeOn, so the failure and its tag are logged on the observe scheduler,
     * and the error still passes on to the subscriber.
     */
    fun hide(bannerTag: String): Completable = repository.hideBanner(bannerTag)
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .doOnError {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "hide(): tag = $bannerTag", it)
            }
        }

    companion object {
        private const val TAG = "HideBannerUsecase"
    }
}
