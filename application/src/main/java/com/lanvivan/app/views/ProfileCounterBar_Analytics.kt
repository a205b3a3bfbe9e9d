/*
 * Gives ProfileCounterBar one analytics helper per counter. Each helper passes its optional type,
 * id and screen to TrackingAdapter.trackClick under a fixed event name, and any argument left out
 * is sent as null.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun ProfileCounterBar.trackFollowersCountEvent(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("followers_count", type, id, screen)
}

fun ProfileCounterBar.trackFollowingCountEvent(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("following_count", type, id, screen)
}

fun ProfileCounterBar.trackShelvesCountEvent(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("shelves_count", type, id, screen)
}
