/*
 * Wraps an optional subscription list, null by default, as a deprecated internal Result.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.SubscriptionModel

@Deprecated(message = "Use ")
internal data class SubscriptionsResult(
    val subscriptions: List<SubscriptionModel>? = null
) : Result()
