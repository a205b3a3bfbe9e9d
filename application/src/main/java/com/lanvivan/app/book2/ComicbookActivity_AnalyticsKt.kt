/*
 * Records a comicbook screen view under the comic's uuid.
 */
package com.lanvivan.app.book2

import com.lanvivan.analytics.track.TrackingAdapter

internal fun ComicbookActivity.trackComicbookScreen(bookUuid: String) {
    TrackingAdapter.trackScreen("comicbook", bookUuid)
}
