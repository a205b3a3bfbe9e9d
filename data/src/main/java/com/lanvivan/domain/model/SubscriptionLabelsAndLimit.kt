/*
 * Pairs a list of subscription labels with optional content limits, which may be null.
 */
package com.lanvivan.domain.model

import com.lanvivan.domain.model.payment.ContentLimits
import com.lanvivan.domain.model.payment.SubscriptionLabel

data class SubscriptionLabelsAndLimit(
    val subscriptionLabels: List<SubscriptionLabel>,
    val contentLimits: ContentLimits?
)
