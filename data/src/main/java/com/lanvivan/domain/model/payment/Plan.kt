/*
 * Describes one purchasable plan: its payment system, trial and upgrade flags, price, currency,
 * duration and analytics data, and it can be written with Java serialization.
 */
package com.lanvivan.domain.model.payment

import java.io.Serializable

data class Plan(
    val id: String,
    val system: PaymentSystemType,
    val upgradeable: Boolean,
    val upgradeInfo: UpgradeInfo?,
    val isTrial: Boolean,
    val prepayText: String?,
    val analytics: PlanAnalytics,
    val duration: String,
    val currency: String,
    val price: Int,
    val kind: String
) : Serializable
