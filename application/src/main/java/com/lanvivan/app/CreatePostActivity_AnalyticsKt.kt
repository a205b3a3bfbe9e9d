/*
 * Analytics helpers for the post editor: the "edit_shelf_post" screen view and a "save" click,
 * both sent through TrackingAdapter.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun CreatePostActivity.trackEditShelfPost(id: String?) {
    TrackingAdapter.trackScreen("edit_shelf_post", id)
}

fun CreatePostActivity.trackSave(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("save", type, id, screen)
}
