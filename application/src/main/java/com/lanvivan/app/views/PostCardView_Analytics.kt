/*
 * Each helper sends one click event through TrackingAdapter.trackClick, with its own fixed control
 * name for a series or shelf post's author or text. The type, id and screen arguments are passed
 * through unchanged and default to null, and the PostCardView receiver is not used inside any of
 * them.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun PostCardView.trackSeriesPostAuthor(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    // The control name is the only value that differs between these helpers; the post card passes
    // type and id but leaves screen null.
    TrackingAdapter.trackClick(
        control = "series_post_author",
        objectType = type,
        objectId = id,
        screenParams = screen
    )
}

fun PostCardView.trackSeriesPostText(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(
        control = "series_post_text",
        objectType = type,
        objectId = id,
        screenParams = screen
    )
}

fun PostCardView.trackShelfPostAuthor(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(
        control = "shelf_post_author",
        objectType = type,
        objectId = id,
        screenParams = screen
    )
}

fun PostCardView.trackShelfPostText(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(
        control = "shelf_post_text",
        objectType = type,
        objectId = id,
        screenParams = screen
    )
}
