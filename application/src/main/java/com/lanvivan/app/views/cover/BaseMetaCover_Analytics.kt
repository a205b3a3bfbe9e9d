/*
 * Reports a cover click to the tracking adapter, using the view's current coverControl as the
 * control name.
 */
package com.lanvivan.app.views.cover

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

internal fun BaseMetaCover.trackCoverEvent(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    val control = String.format("%s", coverControl)
    TrackingAdapter.trackClick(control, type, id, screen)
}
