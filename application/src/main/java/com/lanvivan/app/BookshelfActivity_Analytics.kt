/*
 * Extension functions that report bookshelf screen actions to TrackingAdapter. Only trackShelf
 * logs a screen view; the rest log clicks, each under its own fixed action name. The click
 * functions share defaults: type is "shelf" and id is this activity's bookshelfId as a string. The
 * screen parameters default to null. Any argument can be overridden for a different target.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * This is the only function here without a default id, so the caller must always supply it.
 */
fun BookshelfActivity.trackShelf(id: String?) {
    TrackingAdapter.trackScreen("shelf", id)
}

/**
 * The default id is built from bookshelfId each time the function is called. It therefore follows
 * the current value of the property rather than the value it had when the screen opened.
 */
fun BookshelfActivity.trackDeleteShelf(
    type: String? = "shelf",
    id: String? = bookshelfId.toString(),
    screen: ScreenParams? = null
) {
    // All arguments go to trackClick unchanged, and the action name is the only thing that differs
    // between these functions.
    TrackingAdapter.trackClick("delete_shelf", type, id, screen)
}

fun BookshelfActivity.trackEditShelf(
    type: String? = "shelf",
    id: String? = bookshelfId.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("edit_shelf", type, id, screen)
}

fun BookshelfActivity.trackFollowOption(
    type: String? = "shelf",
    id: String? = bookshelfId.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("follow_option", type, id, screen)
}

fun BookshelfActivity.trackUnfollowOption(
    type: String? = "shelf",
    id: String? = bookshelfId.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("unfollow_option", type, id, screen)
}

fun BookshelfActivity.trackPushOn(
    type: String? = "shelf",
    id: String? = bookshelfId.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("push_on", type, id, screen)
}

fun BookshelfActivity.trackPushOff(
    type: String? = "shelf",
    id: String? = bookshelfId.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("push_off", type, id, screen)
}

fun BookshelfActivity.trackAddBook(
    type: String? = "shelf",
    id: String? = bookshelfId.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("add_book", type, id, screen)
}

fun BookshelfActivity.trackFollow(
    type: String? = "shelf",
    id: String? = bookshelfId.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("follow", type, id, screen)
}

fun BookshelfActivity.trackFollowersCount(
    type: String? = "shelf",
    id: String? = bookshelfId.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("followers_count", type, id, screen)
}

fun BookshelfActivity.trackUndoDelete(
    type: String? = "shelf",
    id: String? = bookshelfId.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("undo_delete", type, id, screen)
}

fun BookshelfActivity.trackBadge(
    type: String? = "shelf",
    id: String? = bookshelfId.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick("badge", type, id, screen)
}
