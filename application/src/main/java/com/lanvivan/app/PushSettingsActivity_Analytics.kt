/*
 * Sends push settings analytics through TrackingAdapter: a click event per notification group,
 * each under a fixed name, and the settings_notifications screen event. Type defaults to
 * "settings" unless the caller overrides it.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * PushSettingsActivity passes "on" or "off" as type here, leaving id and screen null.
 */
fun PushSettingsActivity.trackLikes(
    type: String? = "settings",
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("likes", type, id, screen)
}

fun PushSettingsActivity.trackNew(
    type: String? = "settings",
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("new", type, id, screen)
}

fun PushSettingsActivity.trackReplies(
    type: String? = "settings",
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("replies", type, id, screen)
}

fun PushSettingsActivity.trackSettingsScreen(id: String? = null) {
    TrackingAdapter.trackScreen("settings_notifications", id)
}

fun PushSettingsActivity.trackShelves(
    type: String? = "settings",
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("shelves", type, id, screen)
}
