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
 * Defaults use toString on the activity's fields, so a null value is sent as the text "null".
 */
fun AudiobookActivity.trackAudiobookLengthCount(
    type: String? = contentType.toString(),
    id: String? = audiobookId.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("length_count", type, id, screen)
}
