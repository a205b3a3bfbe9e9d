/*
 * Repository contract for renewal: loadRenewPlan emits one plan, renew completes or fails with no
 * value.
 */
package com.lanvivan.domain.temp

import com.lanvivan.domain.repository.Repository

import io.reactivex.Completable
import io.reactivex.Single

interface RenewSubscriptionRepository : Repository {

    fun loadRenewPlan(): Single<RenewSubscriptionPlan>

    fun renew(): Completable

}
