/*
 * Wraps the repository's database clearing so that it runs on the subscription scheduler and is
 * delivered on the observe scheduler.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler

class ClearDatabasesUsecase
@Inject
constructor(
    private val commonRepository: CommonRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    // No error handling or logging is added here, so a failure reaches the caller unchanged.
    fun clearDatabases() = commonRepository.clearDatabases()
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)

    companion object
}
