/*
 * Extension functions that report each list kind as a named screen through TrackingAdapter. Each
 * defaults its id to the activity's screenId, so trackListKind calls them with no arguments.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter

fun AudiobooksListActivity.trackAudiobookPublisher(id: String? = screenId?.toString()) {
    TrackingAdapter.trackScreen("audiobook_publisher", id)
}

fun AudiobooksListActivity.trackAudiobookRelated(id: String? = screenId?.toString()) {
    TrackingAdapter.trackScreen("audiobook_related", id)
}

fun AudiobooksListActivity.trackAuthorAudiobooks(id: String? = screenId?.toString()) {
    TrackingAdapter.trackScreen("author_audiobooks", id)
}

fun AudiobooksListActivity.trackInThisSeries(id: String? = screenId?.toString()) {
    TrackingAdapter.trackScreen("in_this_series", id)
}

/**
 * This screen name is the one reported for the SECTION list kind.
 */
fun AudiobooksListActivity.trackShowcaseAudiobooks(id: String? = screenId?.toString()) {
    TrackingAdapter.trackScreen("showcase_audiobooks", id)
}
