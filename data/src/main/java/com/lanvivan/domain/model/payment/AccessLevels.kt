/*
 * Serializable payment access data mapped by Gson keys: expiration levels, active recurrents,
 * labels, trial availability, content limits and a promo offer.
 */
package com.lanvivan.domain.model.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also gives a no-argument constructor, and keys missing
 * from JSON keep these empty lists or null.
 */
data class AccessLevels(
    @SerializedName("expiration_dates")
    val expirationDates: List<Level> = emptyList(),

    @SerializedName("active_recurrents")
    val activeRecurrents: List<Recurrent> = emptyList(),

    @SerializedName("labels")
    val labels: List<SubscriptionLabel> = emptyList(),

    @SerializedName("trials_availability")
    val trialsAvailability: List<Trial> = emptyList(),

    @SerializedName("content_limits")
    val contentLimits: ContentLimits? = null,

    @SerializedName("promo_offer")
    val promoOffer: String? = null
): Serializable
