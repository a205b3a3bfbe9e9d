/*
 * Makes the repository cache the feature toggles, logging the result at debug level and any
 * failure at error level. The Single becomes a Completable, and errors are swallowed after
 * logging, so a failed cache never fails the caller. Work runs on the subscription scheduler, and
 * no observe scheduler is given to the base.
 */
package com.lanvivan.domain.usecase.feature

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.FeaturesRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class CacheFeatureToggleUsecase @Inject constructor(
    private val featuresRepository: FeaturesRepository,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(null, subscribeScheduler) {

    fun cache(): Completable {
        return featuresRepository.cacheToggles()
            .doOnSuccess { toggles ->
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "CacheFeatureToggleUsecase", "cache(): $toggles", null)
                }
            }
            .doOnError { error ->
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "CacheFeatureToggleUsecase", "cache()", error)
                }
            }
            .toCompletable()
            .onErrorComplete()
            .subscribeOn(subscribeScheduler)
    }

    companion object
}
