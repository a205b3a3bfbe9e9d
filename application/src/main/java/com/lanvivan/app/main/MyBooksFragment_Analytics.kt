/*
 * Click-tracking helpers for MyBooksFragment. Each passes a fixed event name to
 * TrackingAdapter.trackClick, plus optional type, id and screen params that all default to null.
 */
package com.lanvivan.app.main

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Arguments pass through unchanged, so each call site decides which context fields go with the
 * click.
 */
fun MyBooksFragment.trackSettings(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("settings", type, id, screen)
}

fun MyBooksFragment.trackUpload(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("upload", type, id, screen)
}

fun MyBooksFragment.trackAddBook(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("add_book", type, id, screen)
}

/**
 * Same shape as the other helpers; only the event name differs, so renaming it changes what is
 * recorded.
 */
fun MyBooksFragment.trackReadingNowCoverLongTap(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("reading_now_cover_long_tap", type, id, screen)
}

fun MyBooksFragment.trackBannerLoginAnon(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("banner_login_anon", type, id, screen)
}
