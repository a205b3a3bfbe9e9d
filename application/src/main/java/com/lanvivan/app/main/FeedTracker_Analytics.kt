/*
 * Extension helpers on FeedTracker, each reporting one fixed feed screen name to TrackingAdapter
 * with an optional id.
 */
package com.lanvivan.app.main

import com.lanvivan.analytics.track.TrackingAdapter

fun FeedTracker.trackFeedMain(id: String? = null) {
    TrackingAdapter.trackScreen("feed", id)
}

fun FeedTracker.trackSuperfeed(id: String? = null) {
    TrackingAdapter.trackScreen("superfeed", id)
}

fun FeedTracker.trackAuthorsFeed(id: String? = null) {
    TrackingAdapter.trackScreen("authors_feed", id)
}
