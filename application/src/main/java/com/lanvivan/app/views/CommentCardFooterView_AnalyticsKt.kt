/*
 * Extension functions that report like, unlike and reply clicks on a comment footer through
 * TrackingAdapter.trackClick, with fixed event names. By default, type is "comment" and the id is
 * the footer's resourceUuid as text, or null when that is null.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun CommentCardFooterView.logLike(
    type: String? = "comment",
    id: String? = resourceUuid?.toString(),
    screen: ScreenParams? = null,

    ) = TrackingAdapter.trackClick("like", type, id, screen)

fun CommentCardFooterView.logUnlike(
    type: String? = "comment",
    id: String? = resourceUuid?.toString(),
    screen: ScreenParams? = null,

    ) = TrackingAdapter.trackClick("unlike", type, id, screen)

fun CommentCardFooterView.logReply(
    type: String? = "comment",
    id: String? = resourceUuid?.toString(),
    screen: ScreenParams? = null,

    ) = TrackingAdapter.trackClick("reply", type, id, screen)
