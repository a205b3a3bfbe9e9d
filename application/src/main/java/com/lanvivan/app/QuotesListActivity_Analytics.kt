/*
 * Logs the book_quotes screen view with the given, possibly null, id.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter

fun QuotesListActivity.trackBookQuotes(id: String?) {
    TrackingAdapter.trackScreen("book_quotes", id)
}
