/*
 * Repository backed by the migration API: loading maps the fetched result to the domain plan, and
 * renewing sends the update and keeps only its success or error.
 */
package com.lanvivan.data.temp

import com.lanvivan.domain.temp.RenewSubscriptionPlan
import com.lanvivan.domain.temp.RenewSubscriptionRepository
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class RenewSubscriptionRepositoryImpl @Inject constructor(
  private val api: RenewSubscriptionApi
) : RenewSubscriptionRepository {

  override fun loadRenewPlan(): Single<RenewSubscriptionPlan> {
    return api.getSubscriptionMigration()
      .map { it.toRenewSubscriptionPlan() }
  }

  override fun renew(): Completable {
    return api.updateSubscriptionMigration()
      .ignoreElement()
  }
}
