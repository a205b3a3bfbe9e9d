/*
 * Analytics helpers for the shelf editor: one logs the "edit_shelf" screen view, the other a
 * "save" click, both through TrackingAdapter.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun CreateBookshelfActivity.trackEditShelf(id: String? = null) {
    TrackingAdapter.trackScreen("edit_shelf", id)
}

fun CreateBookshelfActivity.trackSave(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("save", type, id, screen)
}
