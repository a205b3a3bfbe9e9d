/*
 * Tracking helpers for TopicsActivity, each passing a fixed event name and its arguments to
 * TrackingAdapter.
 */
package com.lanvivan.app.topics

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun TopicsActivity.trackShowAll(type: String? = "subtopic", id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("show_all", type, id, screen)
}

/**
 * Records a screen view rather than a click, keyed by the showcase topic id.
 */
fun TopicsActivity.trackShowcaseTopic(id: String?) {
    TrackingAdapter.trackScreen("showcase_topic", id)
}

fun TopicsActivity.trackSliderHeader(type: String? = "subtopic", id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("slider_header", type, id, screen)
}

fun TopicsActivity.trackSubtopicFromActivity(type: String? = "subtopic", id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("subtopic", type, id, screen)
}
