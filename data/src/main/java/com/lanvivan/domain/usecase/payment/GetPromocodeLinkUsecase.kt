/*
 * Fetches the promo code link on the "subscription" scheduler and logs any failure without a
 * message. The error is then still delivered to the subscriber.
 */
package com.lanvivan.domain.usecase.payment

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetPromocodeLinkUsecase @Inject constructor(
    private val repository: PaymentRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun getPromocodeLink(): Single<String> = repository.promocodeLink
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .doOnError { Logger.log(Logger.Priority.ERROR, TAG, null, it) }

    companion object {
        private const val TAG = "GetPromocodeLinkUsecase"
    }
}
