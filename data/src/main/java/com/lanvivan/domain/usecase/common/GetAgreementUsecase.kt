/*
 * Declares an injectable use case holding the common repository and two schedulers, both named
 * "subscription", but it defines no operations of its own.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler

/**
 * Get agreement
 */
class GetAgreementUsecase @Inject constructor(
        private val repository: CommonRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    companion object
}
