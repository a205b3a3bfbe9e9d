package com.lanvivan.data.remote.model

/**
 * Access levels as received; only contentLimits and promoOffer are declared nullable.
 */
data class AccessLevelModel(
    val expirationDates: List<LevelModel>,
    val activeRecurrents: List<RecurrentV5Model>,
    val labels: List<SubscriptionLabelModel>,
    val trialAvailability: List<TrialModel>,
    val contentLimits: ContentLimitsModel?,
    val promoOffer: String?,
)
