/*
 * Extension functions that each send one fixed click event name to TrackingAdapter.trackClick,
 * together with optional type, id and screen. The CardFooterView receiver is not used in any body.
 * The footer passes its controlType and resource uuid and leaves screen null, so these events
 * never carry screen parameters from there.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun CardFooterView.trackBookAdded(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("book_added_count", type, id, screen)

internal fun CardFooterView.trackComment(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("comment", type, id, screen)

internal fun CardFooterView.trackCommentsCount(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("comments_count", type, id, screen)

fun CardFooterView.trackLike(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("like", type, id, screen)

internal fun CardFooterView.trackLikesCount(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("likes_count", type, id, screen)

fun CardFooterView.trackUnlike(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("unlike", type, id, screen)
