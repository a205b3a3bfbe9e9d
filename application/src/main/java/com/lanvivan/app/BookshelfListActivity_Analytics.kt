/*
 * Extension functions that log screen views for the bookshelf list screen.
 * BookshelfListActivity.onResume picks one per list kind. The id defaults to that activity's
 * screenId.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter

fun BookshelfListActivity.trackShowcaseShelves(id: String? = screenId) {
    TrackingAdapter.trackScreen("showcase_shelves", id)
}

fun BookshelfListActivity.trackMyShelves(id: String? = screenId) {
    TrackingAdapter.trackScreen("my_shelves", id)
}

fun BookshelfListActivity.trackUserShelves(id: String? = screenId) {
    TrackingAdapter.trackScreen("user_shelves", id)
}

/**
 * The three "contains" list kinds map to these comic, audiobook and book screen names.
 */
fun BookshelfListActivity.trackComicShelves(id: String? = screenId) {
    TrackingAdapter.trackScreen("comic_shelves", id)
}

fun BookshelfListActivity.trackAudiobookShelves(id: String? = screenId) {
    TrackingAdapter.trackScreen("audiobook_shelves", id)
}

fun BookshelfListActivity.trackBookShelves(id: String? = screenId) {
    TrackingAdapter.trackScreen("book_shelves", id)
}
