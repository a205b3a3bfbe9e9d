/*
 * Extension helpers on SearchActivity that pass search analytics to TrackingAdapter. Each
 * trackSearch variant reports a screen view under a fixed screen name with the query as its id.
 * SearchActivity picks among the per-tab variants by the item type of the pager's current page.
 */
package com.lanvivan.app.search

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun SearchActivity.trackSearch(id: String?) = TrackingAdapter.trackScreen("search", id)

/**
 * Unlike the others, this one reports a click, carrying the suggestion's type, its id and the
 * originating screen.
 */
fun SearchActivity.trackSuggestionSearch(type: String?, id: String?, screen: ScreenParams?) = TrackingAdapter.trackClick("search_suggestion", type, id, screen)

fun SearchActivity.trackSearchAll(id: String?)  = TrackingAdapter.trackScreen("search_all", id)

fun SearchActivity.trackSearchAuthors(id: String?) = TrackingAdapter.trackScreen("search_authors", id)

fun SearchActivity.trackSearchBooks(id: String?) = TrackingAdapter.trackScreen("search_books", id)

fun SearchActivity.trackSearchAudiobooks(id: String?) = TrackingAdapter.trackScreen("search_audiobooks", id)

fun SearchActivity.trackSearchSeries(id: String?) = TrackingAdapter.trackScreen("search_series", id)

fun SearchActivity.trackSearchUsers(id: String?) = TrackingAdapter.trackScreen("search_users", id)

fun SearchActivity.trackSearchComics(id: String?) = TrackingAdapter.trackScreen("search_comics", id)

fun SearchActivity.trackSearchShelves(id: String?) = TrackingAdapter.trackScreen("search_shelves", id)
