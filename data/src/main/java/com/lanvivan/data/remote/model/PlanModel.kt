/*
 * Plan record in which trial, upgradeable, price and analytics are required, while prepayText and
 * upgradeInformation may be null.
 */
package com.lanvivan.data.remote.model

data class PlanModel(
        val id: String,
        val system: String,
        val trial: Boolean,
        val prepayText: String?,
        val upgradeable: Boolean,
        val upgradeInformation: UpgradeInfoModel?,
        val analytics: PlanAnalyticsModel,
        val duration: String,
        val currency: String,
        val kind: String,
        val price: Int)
