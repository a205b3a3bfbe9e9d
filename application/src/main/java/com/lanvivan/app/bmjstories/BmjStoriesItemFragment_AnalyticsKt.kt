package com.lanvivan.app.bmjstories

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Tracks a click on the story's action button.
 */
fun BmjStoriesItemFragment.trackButtonClick(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    // All three arguments are optional, and the event name is always "button".
    TrackingAdapter.trackClick("button", type, id, screen)
}
