/*
 * Shared notifier carrying the subscription labels together with their limit.
 */
package com.lanvivan.domain.utils.subscription

import com.lanvivan.common.notifier.Notifier
import com.lanvivan.domain.model.SubscriptionLabelsAndLimit

object SubscriptionLabelsNotifier :
    Notifier<SubscriptionLabelsAndLimit>("SubscriptionLabelsNotifier")
