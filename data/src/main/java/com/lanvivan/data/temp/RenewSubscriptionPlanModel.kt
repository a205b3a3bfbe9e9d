/*
 * Gson shape of the offered plan: snake_case JSON keys map to camelCase properties, and price
 * arrives as an Int beside its display string.
 */
package com.lanvivan.data.temp

import com.google.gson.annotations.SerializedName

data class RenewSubscriptionPlanModel(
  @SerializedName("duration")
  val duration: String,

  @SerializedName("duration_readable")
  val durationReadable: String,

  @SerializedName("kind")
  val kind: String,

  @SerializedName("kind_readable")
  val kindReadable: String,

  @SerializedName("price")
  val price: Int,

  @SerializedName("price_readable")
  val priceReadable: String
)
