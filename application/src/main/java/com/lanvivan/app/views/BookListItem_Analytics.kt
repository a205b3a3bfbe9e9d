/*
 * Extension functions that report clicks on a book list item through TrackingAdapter. Each
 * function builds the event name by putting the replacement text into a fixed pattern. The type
 * defaults to "book", and the id defaults to defaultAnalyticsId as text, or null when that is
 * null.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun BookListItem.trackItem(
    type: String? = "book",
    id: String? = defaultAnalyticsId?.toString(),
    replacement: String,
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("%s_item".format(replacement), type, id, screen)
}

fun BookListItem.trackItemAdd(
    type: String? = "book",
    id: String? = defaultAnalyticsId?.toString(),
    replacement: String,
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("%s_item_add".format(replacement), type, id, screen)
}

fun BookListItem.trackItemDownload(
    type: String? = "book",
    id: String? = defaultAnalyticsId?.toString(),
    replacement: String,
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("%s_item_download".format(replacement), type, id, screen)
}

fun BookListItem.trackItemDownloadCancel(
    type: String? = "book",
    id: String? = defaultAnalyticsId?.toString(),
    replacement: String,
    screen: ScreenParams? = null,
) {
    // With replacement "search", this records "search_item_download_cancel".
    TrackingAdapter.trackClick("%s_item_download_cancel".format(replacement), type, id, screen)
}
