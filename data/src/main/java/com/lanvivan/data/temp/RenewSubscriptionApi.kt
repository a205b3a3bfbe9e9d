/*
 * Retrofit endpoints for one migration resource: a GET reads its state and offered plan, and a PUT
 * with no body performs it, both returning the same result shape.
 */
package com.lanvivan.data.temp

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.PUT

interface RenewSubscriptionApi {

  @GET("/api/v5/payments/temporary/stripe_to_tinkoff/subscription_migration")
  fun getSubscriptionMigration(): Single<RenewSubscriptionPlanResult>

  @PUT("/api/v5/payments/temporary/stripe_to_tinkoff/subscription_migration")
  fun updateSubscriptionMigration(): Single<RenewSubscriptionPlanResult>
}
