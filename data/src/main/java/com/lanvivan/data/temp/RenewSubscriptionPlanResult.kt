/*
 * Top-level migration response: a state string plus the nested offered plan.
 */
package com.lanvivan.data.temp

import com.google.gson.annotations.SerializedName

data class RenewSubscriptionPlanResult(
  @SerializedName("state")
  val state: String,
  @SerializedName("new_plan")
  val newPlan: RenewSubscriptionPlanModel
)
