/*
 * Extension functions that report clicks on a comic list item through TrackingAdapter.trackClick.
 * Each one builds the event name from the caller's replacement prefix plus a fixed suffix. By
 * default, type is "comic" and id is the item's defaultAnalyticsId as text.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * For example, replacement "search" gives the event "search_item". The id stays null when
 * defaultAnalyticsId is null. Because replacement comes after the defaulted parameters, callers
 * that skip type or id must pass it by name.
 */
fun ComicbookListItem.logItemAnalytics(
    type: String? = "comic",
    id: String? = defaultAnalyticsId?.toString(),
    replacement: String,

    screen: ScreenParams? = null,
) = TrackingAdapter.trackClick("${replacement}_item", type, id, screen)

fun ComicbookListItem.logItemAddAnalytics(
    type: String? = "comic",
    id: String? = defaultAnalyticsId?.toString(),
    replacement: String,

    screen: ScreenParams? = null,
    ) = TrackingAdapter.trackClick("${replacement}_item_add", type, id, screen)

fun ComicbookListItem.logItemDownloadAnalytics(
    type: String? = "comic",
    id: String? = defaultAnalyticsId?.toString(),
    replacement: String,

    screen: ScreenParams? = null,
) = TrackingAdapter.trackClick("${replacement}_item_download", type, id, screen)

fun ComicbookListItem.logItemDownloadCancelAnalytics(
    type: String? = "comic",
    id: String? = defaultAnalyticsId?.toString(),
    replacement: String,

    screen: ScreenParams? = null,
    ) = TrackingAdapter.trackClick("${replacement}_item_download_cancel", type, id, screen)
