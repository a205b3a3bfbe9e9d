/*
 * Sends analytics for comment editing: a screen view, and a save click that defaults to type
 * comment and the activity's comment id.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun EditCommentActivity.trackEditComment(id: String?) {
    TrackingAdapter.trackScreen("edit_comment", id)
}

fun EditCommentActivity.trackSave(type: String? = "comment", id: String? = commentId?.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("save", type, id, screen)
}
