/*
 * Analytics helpers for the search fragment that send a "search" screen view and a
 * "search_suggestion" click through TrackingAdapter.
 */
package com.lanvivan.app.search

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun SearchFragment.trackSearchScreen(id: String?) {
    TrackingAdapter.trackScreen("search", id)
}

fun SearchFragment.trackSearchSuggestion(type: String?, id: String?, screen: ScreenParams?) {
    TrackingAdapter.trackClick("search_suggestion", type, id, screen)
}
