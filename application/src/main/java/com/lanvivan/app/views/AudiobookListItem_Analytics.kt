/*
 * Extension functions that report clicks on an audiobook list item through
 * TrackingAdapter.trackClick. Each one builds its event name by putting the caller's replacement
 * in front of a fixed suffix. Each defaults type to "audiobook" and id to the item's
 * defaultAnalyticsId as a string, or null when that is null. Screen parameters pass through
 * unchanged.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun AudiobookListItem.trackItem(
        type: String? = "audiobook",
        id: String? = defaultAnalyticsId?.toString(),
        replacement: String,
        screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("%s_item".format(replacement), type, id, screen)
}

fun AudiobookListItem.trackItemAdd(
    type: String? = "audiobook",
    id: String? = defaultAnalyticsId?.toString(),
    replacement: String,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("%s_item_add".format(replacement), type, id, screen)
}

fun AudiobookListItem.trackItemDownload(
    type: String? = "audiobook",
    id: String? = defaultAnalyticsId?.toString(),
    replacement: String,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("%s_item_download".format(replacement), type, id, screen)
}

fun AudiobookListItem.trackItemDownloadCancel(
    type: String? = "audiobook",
    id: String? = defaultAnalyticsId?.toString(),
    replacement: String,
    screen: ScreenParams? = null
) {
    // With replacement "search", this yields "search_item_download_cancel". The sibling functions
    // yield "search_item", "search_item_add" and "search_item_download".
    TrackingAdapter.trackClick("%s_item_download_cancel".format(replacement), type, id, screen)
}
