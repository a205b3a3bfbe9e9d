/*
 * Carries a renewal plan's raw and display-ready values; isMigrated is true only for state
 * "migrated".
 */
package com.lanvivan.domain.temp

data class RenewSubscriptionPlan(
    val state: String,

    val duration: String,
    val durationReadable: String,

    val kind: String,
    val kindReadable: String,

    val price: Int,
    val priceReadable: String
) {

    val isMigrated: Boolean get() = state == "migrated"

}
