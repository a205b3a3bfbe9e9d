/*
 * Logs the impression editor's screen and its save click. The click defaults to type "impression"
 * and to impressionId as a string, or null.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun CreateImpressionActivity.trackEditImpression(id: String?) {
    TrackingAdapter.trackScreen("edit_impression", id)
}

fun CreateImpressionActivity.trackSave(type: String? = "impression", id: String? = impressionId?.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("save", type, id, screen)
}
