/*
 * Extension functions that report screen views for the books list screen, each under its own fixed
 * screen name. The id defaults to the activity's screenId, read at call time, so one can be passed
 * to override it.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter

/**
 * Callers choose the screen name by choosing which function to call, since every function sends
 * the same id.
 */
fun BooksListActivity.trackShowcaseBooks(id: String? = screenId) {
    TrackingAdapter.trackScreen("showcase_books", id)
}

fun BooksListActivity.trackBookRelated(id: String? = screenId) {
    TrackingAdapter.trackScreen("book_related", id)
}

fun BooksListActivity.trackBookPublisher(id: String? = screenId) {
    TrackingAdapter.trackScreen("book_publisher", id)
}

fun BooksListActivity.trackInThisSeries(id: String? = screenId) {
    TrackingAdapter.trackScreen("in_this_series", id)
}

fun BooksListActivity.trackAuthorBooks(id: String? = screenId) {
    TrackingAdapter.trackScreen("author_books", id)
}
