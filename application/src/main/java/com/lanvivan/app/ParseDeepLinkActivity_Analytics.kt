/*
 * Reports a notification click whose control name is built from replacement; for example, "open"
 * gives "notification_open".
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * A common event for parse deep link.
 */
fun ParseDeepLinkActivity.trackNotificationEvent(type: String?, id: String?, replacement: String, screen: ScreenParams?) {
    TrackingAdapter.trackClick("notification_%s".format(replacement), type, id, screen)
}
