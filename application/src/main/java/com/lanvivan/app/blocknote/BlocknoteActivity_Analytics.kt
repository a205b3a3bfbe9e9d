/*
 * Extension functions on BlocknoteActivity that pass notebook user actions to TrackingAdapter
 * under fixed event names. Two of them report screen views and the rest report clicks. Each click
 * helper forwards its optional type, id and screen unchanged, and all three default to null.
 */
package com.lanvivan.app.blocknote

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Reported as a screen view, not a click, with a possibly null id passed on as is.
 */
fun BlocknoteActivity.trackBookmarkMarkersView(id: String?) {
    TrackingAdapter.trackScreen("book_markers", id)
}

/**
 * Callers can name only the fields they know, e.g. trackDelete(screen = params) sends type and id
 * as null.
 */
fun BlocknoteActivity.trackDelete(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("delete", type, id, screen)
}

/**
 * Like the bookmark view, this goes through trackScreen rather than trackClick.
 */
fun BlocknoteActivity.trackError(id: String?) {
    TrackingAdapter.trackScreen("error", id)
}

fun BlocknoteActivity.trackFilterColor(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("filter_color", type, id, screen)
}

fun BlocknoteActivity.trackFilterType(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("filter_type", type, id, screen)
}

fun BlocknoteActivity.trackMakePrivate(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("make_private", type, id, screen)
}

fun BlocknoteActivity.trackMakePublic(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("make_public", type, id, screen)
}

fun BlocknoteActivity.trackMarkerText(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("marker_text", type, id, screen)
}

fun BlocknoteActivity.trackNote(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("note", type, id, screen)
}

fun BlocknoteActivity.trackQuoteColor(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("quote_color", type, id, screen)
}

fun BlocknoteActivity.trackRetry(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("retry", type, id, screen)
}

fun BlocknoteActivity.trackSearch(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("search", type, id, screen)
}
