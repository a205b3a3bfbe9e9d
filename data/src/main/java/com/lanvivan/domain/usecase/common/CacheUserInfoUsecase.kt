/*
 * Builds one Completable that fills the user context, access level and available product caches in
 * that order. The work runs on the subscription scheduler and the result is delivered on the
 * observe scheduler. Subscription and failure are each logged only when their priority reaches the
 * logger's minimum, and the error is still passed on.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.payment.GetAccessLevelsUsecase
import com.lanvivan.domain.usecase.payment.GetAvailableProductsUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class CacheUserInfoUsecase
@Inject
constructor(
        private val accessLevelsUsecase: GetAccessLevelsUsecase,
        private val availableProductsUsecase: GetAvailableProductsUsecase,
        private val userContextUsecase: GetUserContextUsecase,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun cache(): Completable {
        // concat starts each source only after the previous one completes, so the first error
        // stops the chain and skips the remaining caches.
        return Completable.concat(
                userContextUsecase.cache(),
                accessLevelsUsecase.cache(),
                availableProductsUsecase.cache()
        ).subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnSubscribe {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "try to cache user info...", null)
                    }
                }
                .doOnError { error ->
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "unable to cache user info", error)
                    }
                }
    }

    companion object {

        private const val TAG = "CacheUserInfoUsecase"
    }
}
