/*
 * Flattens a server migration result into the domain plan, lifting the nested new-plan fields next
 * to the state.
 */
package com.lanvivan.data.temp

import com.lanvivan.domain.temp.RenewSubscriptionPlan

fun RenewSubscriptionPlanResult.toRenewSubscriptionPlan() = RenewSubscriptionPlan(
  state,
  newPlan.duration,
  newPlan.durationReadable,
  newPlan.kind,
  newPlan.kindReadable,
  newPlan.price,
  newPlan.priceReadable
)
