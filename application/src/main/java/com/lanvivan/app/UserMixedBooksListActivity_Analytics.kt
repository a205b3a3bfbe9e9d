/*
 * Screen-tracking helpers, one per content kind. Each sends a fixed screen name, and unless
 * another id is passed it uses the activity's subset-based screenId.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter

fun UserMixedBooksListActivity.trackUserAudiobooks(loggedActivityId: String? = screenId) =
        TrackingAdapter.trackScreen("user_audiobooks", loggedActivityId)

fun UserMixedBooksListActivity.trackUserBooks(loggedActivityId: String? = screenId) =
        TrackingAdapter.trackScreen("user_books", loggedActivityId)

fun UserMixedBooksListActivity.trackUserComics(loggedActivityId: String? = screenId) =
        TrackingAdapter.trackScreen("user_comics", loggedActivityId)
