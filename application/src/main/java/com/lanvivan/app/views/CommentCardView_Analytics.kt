/*
 * Extension helpers that send click events for a comment card through TrackingAdapter, using
 * "comment" as the default type and the parent comment's uuid as the default id, so callers may
 * pass no arguments.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun CommentCardView.trackCommentAuthor(type: String? = "comment", id: String? = defaultAnalyticsId, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("comment_author", type, id, screen)
}

fun CommentCardView.trackOriginalComment(type: String? = "comment", id: String? = defaultAnalyticsId, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("original_comment", type, id, screen)
}
