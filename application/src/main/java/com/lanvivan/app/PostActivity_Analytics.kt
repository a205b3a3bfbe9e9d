/*
 * Extension functions that report the shelf post screen view and its comment and view-shelf clicks
 * to TrackingAdapter, forwarding the optional type, id and screen parameters unchanged.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun PostActivity.trackShelfPostView(id: String?) = TrackingAdapter.trackScreen("shelf_post", id = id)

fun PostActivity.trackCommentClick(
        type: String? = null,
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick("comment", type, id, screen)

fun PostActivity.trackViewShelf(
        type: String? = null,
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick("view_shelf", type, id, screen)
