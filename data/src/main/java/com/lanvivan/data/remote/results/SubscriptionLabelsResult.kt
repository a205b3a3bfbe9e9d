/*
 * Carries subscription labels as an internal Result for this module.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.SubscriptionLabelModel

internal data class SubscriptionLabelsResult(
    val labels: List<SubscriptionLabelModel>
) : Result()
