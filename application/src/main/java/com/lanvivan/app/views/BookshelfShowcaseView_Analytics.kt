/*
 * Click-tracking extensions for the showcase view. Both send type "shelf" and the bound
 * bookshelf's uuid by default, and they differ only in the event label.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * The label is the view's current cover value.
 */
fun BookshelfShowcaseView.trackCover(
    type: String = "shelf",
    id: String? = defaultAnalyticsId,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick(String.format("%s", cover), type, id, screen)

fun BookshelfShowcaseView.trackAuthorShelf(
    type: String = "shelf",
    id: String? = defaultAnalyticsId,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("shelf_author", type, id, screen)
