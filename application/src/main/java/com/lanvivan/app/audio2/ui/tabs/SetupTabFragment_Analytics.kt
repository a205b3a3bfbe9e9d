/*
 * Reports clicks on the setup tab's speed and sleep-timer controls by calling
 * TrackingAdapter.trackClick with a fixed control name. Object type, object id and screen
 * parameters are passed through and default to null.
 */
package com.lanvivan.app.audio2.ui.tabs

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun SetupTabFragment.trackSpeed(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(
        control = "speed",
        objectType = type,
        objectId = id,
        screenParams = screen
    )
}

fun SetupTabFragment.trackSleepTimer(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(
        control = "sleep_timer",
        objectType = type,
        objectId = id,
        screenParams = screen
    )
}
