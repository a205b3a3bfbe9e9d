/*
 * Socket payload for a created subscription, pairing its expiry and kind with paywall header and
 * description texts and their colors.
 */
package com.lanvivan.domain.socket.model.content

import com.google.gson.annotations.SerializedName

data class SubscriptionCreatedContentModel(
    val subscription: SubscriptionModel,
    val paywall: PaywallModel
) {

    data class SubscriptionModel(
        @SerializedName("expires_at") val expiresAt: Long,
        val kind: String
    )

    data class PaywallModel(
        val header: String,
        @SerializedName("header_color") val headerColor: String,
        val description: String,
        @SerializedName("description_color") val descriptionColor: String
    )

}
