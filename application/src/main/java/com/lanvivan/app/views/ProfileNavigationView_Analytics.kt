/*
 * Sends a "list_item" click to TrackingAdapter for ProfileNavigationView, with type, id and screen
 * each null by default.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun ProfileNavigationView.trackListItemEvent(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("list_item", type, id, screen)
}
