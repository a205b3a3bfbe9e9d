/*
 * Fetches the featured product and turns any failure into a null result. Subscribers therefore
 * always receive a value, never an error.
 */
package com.lanvivan.domain.usecase.payment

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.FeatureProduct
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetFeatureProductUsecase @Inject constructor(
    private val paymentRepository: PaymentRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun getFeatureProduct(): Single<FeatureProduct?> =
        paymentRepository.featureProduct
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { Logger.log(Logger.Priority.ERROR, TAG, null, it) }
            .onErrorReturn { null }

    companion object {
        private const val TAG = "GetFeatureProductUsecase"
    }
}
