package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * The counters' click reports, called with the view as their first argument; the id defaults to
 * the view's audiobook.
 */
fun trackAudiobookListenersClick(
    view: AudiobookCountersView,
    type: String? = "audiobook",
    id: String? = view.defaultAnalyticsId,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("listeners_count", type, id, screen)

fun trackAudiobookImpressionsClick(
    view: AudiobookCountersView,
    type: String? = "audiobook",
    id: String? = view.defaultAnalyticsId,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("impressions_count", type, id, screen)
