/*
 * Click-tracking helpers for the user's achievements fragment. Each helper passes a fixed click
 * name ("pledge", "slider_header", "award", "reload_image", "edit" or "delete") to
 * TrackingAdapter.trackClick. Every one of them defaults the type to "pledge", so callers that
 * leave out type all report "pledge" whatever the element was.
 */
package com.lanvivan.app.achievements

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun MyAchievementsFragment.trackPledgeEvent(type: String? = "pledge", id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("pledge", type, id, screen)
}

fun MyAchievementsFragment.trackSliderHeaderEvent(type: String? = "pledge", id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("slider_header", type, id, screen)
}

fun MyAchievementsFragment.trackAwardEvent(type: String? = "pledge", id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("award", type, id, screen)
}

/**
 * The click name is "reload_image", but the type still defaults to "pledge" unless the caller
 * passes one.
 */
fun MyAchievementsFragment.trackReloadImageEvent(type: String? = "pledge", id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("reload_image", type, id, screen)
}

fun MyAchievementsFragment.trackEditEvent(type: String? = "pledge", id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("edit", type, id, screen)
}

fun MyAchievementsFragment.trackDeleteEvent(type: String? = "pledge", id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("delete", type, id, screen)
}
