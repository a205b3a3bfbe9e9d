/*
 * Extension functions on PromiseReadingActivity that report clicks and screen views through
 * TrackingAdapter. Each one defaults its id to pledgeId as a string, or null when pledgeId is
 * null. The click functions also default type to "pledge".
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Default arguments are evaluated at each call, so the id reflects pledgeId at the moment of
 * tracking.
 */
internal fun PromiseReadingActivity.trackEdit(type: String? = "pledge", id: String? = pledgeId?.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("edit", type, id, screen)
}

internal fun PromiseReadingActivity.trackEditPledge(id: String? = pledgeId?.toString()) {
    TrackingAdapter.trackScreen("edit_pledge", id)
}

internal fun PromiseReadingActivity.trackPledge(id: String? = pledgeId?.toString()) {
    TrackingAdapter.trackScreen("pledge", id)
}

internal fun PromiseReadingActivity.trackReloadImage(type: String? = "pledge", id: String? = pledgeId?.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("reload_image", type, id, screen)
}

internal fun PromiseReadingActivity.trackSave(type: String? = "pledge", id: String? = pledgeId?.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("save", type, id, screen)
}
