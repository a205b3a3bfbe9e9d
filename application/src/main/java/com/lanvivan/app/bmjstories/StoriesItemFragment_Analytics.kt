/*
 * Reports a click on a story page's link button to TrackingAdapter; every argument is optional.
 */
package com.lanvivan.app.bmjstories

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun StoriesItemFragment.trackButtonTap(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick(control = "button", objectType = type, objectId = id, screenParams = screen)
}
