package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * The counters' click report, called with the view as its first argument; the view is not read.
 */
fun trackFollowersClick(
    view: BookshelfCountersView,
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("followers_count", type, id, screen)
