/*
 * Declares a use case that holds a common repository and the observe and subscription schedulers,
 * but defines no operations of its own.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler

class TrialImagesUsecase @Inject constructor(
    private val commonRepository: CommonRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    companion object
}
