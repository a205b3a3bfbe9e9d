/*
 * Reports a "topic" click through TrackingAdapter.trackClick, with the type defaulting to "topic".
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun TopicsChooserDialog.trackTopicEvent(
    type: String? = "topic",
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("topic", type, id, screen)
}
