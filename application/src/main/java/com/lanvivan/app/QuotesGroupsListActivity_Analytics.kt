/*
 * Logs quote screen views, defaulting id to the activity's userId as text, or null when userId is
 * null.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter

fun QuotesGroupsListActivity.trackMyQuotes(id: String? = userId?.toString()) {
    TrackingAdapter.trackScreen("my_quotes", id)
}

fun QuotesGroupsListActivity.trackUserQuotes(id: String? = userId?.toString()) {
    TrackingAdapter.trackScreen("user_quotes", id)
}
