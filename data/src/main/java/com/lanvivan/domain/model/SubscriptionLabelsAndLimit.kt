package com.lanvivan.domain.model

import com.lanvivan.domain.model.payment.ContentLimits

/**
 * contentLimits may be null; the label list is always present.
 */
data class SubscriptionLabelsAndLimit(
    val subscriptionLabels: List<String>,
    val contentLimits: ContentLimits?
)
