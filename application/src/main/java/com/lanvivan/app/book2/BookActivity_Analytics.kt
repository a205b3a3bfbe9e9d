/*
 * Extension functions on BookActivity that report one screen view and three click events to
 * TrackingAdapter, each click sent under its own fixed event name.
 */
package com.lanvivan.app.book2

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun BookActivity.trackBookOpened(id: String?) {
    TrackingAdapter.trackScreen("book", id)
}

/**
 * Defaults read the activity's bookType and bookUuid at each call.
 */
fun BookActivity.trackEpisodesCount(
    type: String? = bookType,
    id: String? = bookUuid,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("episodes_count", type, id, screen)
}

/**
 * As with trackEpisodesCount, omitted type and id fall back to the activity's bookType and
 * bookUuid at each call.
 */
fun BookActivity.trackBookLengthCount(
    type: String? = bookType,
    id: String? = bookUuid,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("length_count", type, id, screen)
}

fun BookActivity.trackQuotesCount(
    type: String? = bookType,
    id: String? = bookUuid,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("quotes_count", type, id, screen)
}
