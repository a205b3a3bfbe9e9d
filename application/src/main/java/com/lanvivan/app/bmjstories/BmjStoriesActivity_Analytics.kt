/*
 * Click tracker for the stories close button, sent to TrackingAdapter under the name close.
 */
package com.lanvivan.app.bmjstories

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun BmjStoriesActivity.trackClose(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("close", type, id, screen)
}
