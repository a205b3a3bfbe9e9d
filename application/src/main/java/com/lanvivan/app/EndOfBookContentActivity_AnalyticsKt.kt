/*
 * Send end-of-book click and screen events to TrackingAdapter under fixed event names. The
 * activity receiver only scopes these functions and is never read.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun EndOfBookContentActivity.trackAddImpression(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null,
) = TrackingAdapter.trackClick("add_impression", type, id, screen)

fun EndOfBookContentActivity.trackReadNext(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null,
) = TrackingAdapter.trackClick("read_next", type, id, screen)

fun EndOfBookContentActivity.trackReaderComicsEnd(
    id: String?,
) = TrackingAdapter.trackScreen("reader_comics_end", id)
