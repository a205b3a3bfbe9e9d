/*
 * Reports a click on a shelf post to TrackingAdapter; by default the id is the bound post's uuid.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun BookshelfPostShowcaseView.trackShelfPost(
    type: String = "shelf_post",
    id: String? = defaultAnalyticsId?.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(
        "shelf_post",
        type,
        id,
        screen
    )
}
