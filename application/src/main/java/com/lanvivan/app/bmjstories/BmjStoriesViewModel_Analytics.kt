/*
 * Extension functions that send stories-screen analytics through TrackingAdapter. One records a
 * view of the "stories" screen with an optional id. The other two record left and right tap
 * clicks, each with an optional object type, id and screen parameters.
 */
package com.lanvivan.app.bmjstories

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun BmjStoriesViewModel.trackStories(id: String?) {
    TrackingAdapter.trackScreen(screen = "stories", id = id)
}

fun BmjStoriesViewModel.trackTapLeft(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick(control = "tap_left", objectType = type, objectId = id, screenParams = screen)
}

fun BmjStoriesViewModel.trackTapRight(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick(control = "tap_right", objectType = type, objectId = id, screenParams = screen)
}
