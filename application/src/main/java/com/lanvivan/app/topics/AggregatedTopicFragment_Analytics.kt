/*
 * Logs a subtopic click for the fragment through TrackingAdapter; the type defaults to subtopic.
 */
package com.lanvivan.app.topics

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun AggregatedTopicFragment.trackSubtopic(type: String? = "subtopic", id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("subtopic", type, id, screen)
}
