/*
 * Logs the quote screen view with the given, possibly null, id.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter

fun QuoteActivity.trackQuote(id: String?) {
    TrackingAdapter.trackScreen("quote", id)
}
