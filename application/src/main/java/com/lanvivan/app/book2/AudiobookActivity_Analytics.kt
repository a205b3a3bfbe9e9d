package com.lanvivan.app.book2

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Reports a screen view; the id is passed through as given, including null.
 */
fun AudiobookActivity.trackAudiobookOpened(id: String?) {
    TrackingAdapter.trackScreen("audiobook", id)
}

/**
 * Defaults read the activity's bookType and bookUuid at each call.
 */
fun AudiobookActivity.trackAudiobookLengthCount(
    type: String? = bookType,
    id: String? = bookUuid,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("length_count", type, id, screen)
}
