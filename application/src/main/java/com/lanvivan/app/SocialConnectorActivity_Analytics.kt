/*
 * Extension helpers that report SocialConnectorActivity clicks through TrackingAdapter.trackClick,
 * one under the fixed name "not_now" and one named after the activity title.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun SocialConnectorActivity.trackNotNow(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("not_now", type, id, screen)
}

fun SocialConnectorActivity.trackWithActivityTitle(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    // No click is tracked when activityTitle() returns null.
    activityTitle()?.let { TrackingAdapter.trackClick("$it", type, id, screen) }
}
