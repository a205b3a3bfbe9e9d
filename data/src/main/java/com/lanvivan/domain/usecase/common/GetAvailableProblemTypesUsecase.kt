/*
 * Fetches the problem types for reported content and keeps them in PrefsRepository for later
 * synchronous reads. cacheProblemTypes downloads and stores the list, while getCachedProblemTypes
 * reads whatever was stored last.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.ContentProblem
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class GetAvailableProblemTypesUsecase @Inject constructor(
    private val prefsRepository: PrefsRepository,
    private val commonRepository: CommonRepository,
    @Named("subscription")
    observeScheduler: Scheduler,
    @Named("subscription")
    subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Stores the list and discards the value. Repository errors reach the subscriber unlogged, and
     * with no schedulers set it runs on the subscriber's thread.
     */
    fun cacheProblemTypes(): Completable =
        commonRepository.getAvailableProblemTypes()
            .doOnSuccess { problemTypes ->
                val priority = Logger.Priority.INFO
                if (priority >= Logger.minPriority) {
                    Logger.log(
                        priority,
                        TAG,
                        "cache(): cache ${problemTypes.size} problem types",
                        null
                    )
                }
                // Replaces the whole stored list, so a shorter remote answer drops older entries.
                prefsRepository.availableProblemTypes = problemTypes
            }
            .toCompletable()

    /**
     * An empty stored list is reported as null, just like a missing one.
     */
    fun getCachedProblemTypes(): List<ContentProblem.Type>? =
        prefsRepository.availableProblemTypes?.takeIf { it.isNotEmpty() }

    companion object {
        private val TAG = "GetAvailableProblemTypesUsecase"
    }
}
