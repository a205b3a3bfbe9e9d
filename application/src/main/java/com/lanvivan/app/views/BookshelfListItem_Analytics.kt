/*
 * Records click analytics for bookshelf rows through TrackingAdapter. A row tap is tagged
 * "list_item" and an add tap "list_item_add", each with an optional type, id and screen.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

internal fun BookshelfListItem.trackListItem(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("list_item", type, id, screen)
}

internal fun BookshelfListItem.trackListItemAdd(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("list_item_add", type, id, screen)
}
