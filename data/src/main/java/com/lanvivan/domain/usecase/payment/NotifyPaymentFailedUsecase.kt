/*
 * Reports a failed payment for a plan to the payment repository, running the call on the
 * subscription scheduler and delivering completion on the separate "observe" scheduler.
 */
package com.lanvivan.domain.usecase.payment

import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class NotifyPaymentFailedUsecase @Inject constructor(
    private val repository: PaymentRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Errors from the repository reach the subscriber as they are; nothing is logged here.
     */
    fun notifyPaymentFailed(plan: Plan, errorMessage: String): Completable =
        repository.notifyPaymentFailed(plan, errorMessage)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
}
