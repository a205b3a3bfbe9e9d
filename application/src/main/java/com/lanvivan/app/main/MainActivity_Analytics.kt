/*
 * Screen-tracking helpers for MainActivity's search and my-books screens, each forwarding an
 * optional id.
 */
package com.lanvivan.app.main

import com.lanvivan.analytics.track.TrackingAdapter

fun MainActivity.trackSearch(id: String? = null) {
    TrackingAdapter.trackScreen("search", id)
}

fun MainActivity.trackMyBooks(id: String? = null) {
    TrackingAdapter.trackScreen("my_books", id)
}
