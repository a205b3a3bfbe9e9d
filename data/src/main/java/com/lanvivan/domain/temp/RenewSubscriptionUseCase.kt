/*
 * Wraps the renewal repository calls with RxJava 2 schedulers: each call runs its repository work
 * on the injected subscription scheduler and delivers results on the observe scheduler. Nothing
 * runs until a caller subscribes.
 */
package com.lanvivan.domain.temp

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named

class RenewSubscriptionUseCase @Inject constructor(
        private val repository: RenewSubscriptionRepository,
        @Named("observe_v2") private val observeScheduler: Scheduler,
        @Named("subscription_v2") private val subscribeScheduler: Scheduler
) {

    fun renew(): Completable {
        return repository.renew()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
    }

    fun loadRenewPlan(): Single<RenewSubscriptionPlan> {
        return repository.loadRenewPlan()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
    }

}
