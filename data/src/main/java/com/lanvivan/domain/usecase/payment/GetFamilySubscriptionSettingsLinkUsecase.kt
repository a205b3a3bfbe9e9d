/*
 * Fetches the family subscription settings link through the RxJava 2 types, unlike the RxJava 1
 * use cases nearby. Failures are logged with no message text and then passed on.
 */
package com.lanvivan.domain.usecase.payment

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.PaymentRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class GetFamilySubscriptionSettingsLinkUsecase @Inject constructor(
    private val repository: PaymentRepository,
    @Named("subscription_v2") private val observeScheduler: Scheduler,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler,
) {

    /**
     * The Single<*> return type hides the element type, so callers must cast the result
     * themselves. subscribeOn applies wherever it sits in the chain, and doOnError follows
     * observeOn.
     */
    fun execute(): Single<*> = repository.familySubscriptionSettingsLink
        .observeOn(observeScheduler)
        .subscribeOn(subscribeScheduler)
        .doOnError {
            Logger.log(
                Logger.Priority.ERROR,
                TAG,
                null,
                it
            )
        }

    companion object {
        private const val TAG = "GetFamilySubscriptionSettingsLinkUsecase"
    }
}
