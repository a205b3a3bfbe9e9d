package com.lanvivan.domain.temp

import com.lanvivan.domain.repository.Repository

import io.reactivex.Completable
import io.reactivex.Single

interface RenewSubscriptionRepository : Repository {

    /**
     * Emits only Unit, so callers learn that loading succeeded but get no plan data.
     */
    fun loadRenewPlan(): Single<Unit>

    fun renew(): Completable

}
