package com.lanvivan.app.bmjstories

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Reports the stories screen. A null id is passed through unchanged as the screen context.
 */
fun BmjStoriesViewModel.trackStories(id: String?) {
    TrackingAdapter.trackScreen(screenName = "stories", screenContext = id)
}

/**
 * Left and right taps differ only in event name, and every argument defaults to null.
 */
fun BmjStoriesViewModel.trackTapLeft(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick(eventName = "tap_left", type = type, id = id, screenParams = screen)
}

fun BmjStoriesViewModel.trackTapRight(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick(eventName = "tap_right", type = type, id = id, screenParams = screen)
}
