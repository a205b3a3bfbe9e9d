/*
 * Analytics helpers for the achievements screen. One records a screen view, and two record clicks
 * on an award or a slider header, passing optional type, id and screen details to TrackingAdapter.
 */
package com.lanvivan.app.achievements

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

internal fun UserAchievementsActivity.trackAchievements(id: String?) {
    TrackingAdapter.trackScreen("achievements", id)
}

internal fun UserAchievementsActivity.trackAward(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("award", type, id, screen)
}

internal fun UserAchievementsActivity.trackSliderHeader(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("slider_header", type, id, screen)
}
