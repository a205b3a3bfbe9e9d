/*
 * Sends a click event named "erase_query" to TrackingAdapter; clearQuery calls it with type, id
 * and screen params all left null.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun SearchQueryView.trackEraseQuery(
    type: String? = null,
    id: String? = null,
    screenParams: ScreenParams? = null
) {
    TrackingAdapter.trackClick("erase_query",
        type, id, screenParams)
}
