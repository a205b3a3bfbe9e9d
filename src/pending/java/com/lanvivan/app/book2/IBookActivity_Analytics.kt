package com.lanvivan.app.book2

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Every helper in this file sends a fixed click name with the same type, id and screen. Renaming a
 * function is safe. Changing a name literal changes which event gets reported. The defaults are
 * evaluated at each call, so they use the activity's bookType and bookUuid at that moment. If
 * either is a nullable value holding null, toString() passes the text "null", not null. Pass null
 * explicitly to send no value. Screen is null unless the caller supplies it.
 */
fun IBookActivity.trackEmojiRating(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "emoji_rating", type, id, screen
    )
}

/**
 * Every helper passes its arguments to trackClick in the order name, type, id, screen. A new
 * helper must keep that order.
 */
fun IBookActivity.trackImpressionsCount(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "impressions_count", type, id, screen
    )
}

fun IBookActivity.trackListen(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "listen", type, id, screen
    )
}

fun IBookActivity.trackMarkAsNotFinishedOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "mark_as_not_finished_option", type, id, screen
    )
}

fun IBookActivity.trackMarkAsReadOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "mark_as_read_option", type, id, screen
    )
}

fun IBookActivity.trackMoveToAddedOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "move_to_added_option", type, id, screen
    )
}

/**
 * A plain read and reads in private or public mode are reported under separate names. Mixing them
 * up would merge those counts.
 */
fun IBookActivity.trackRead(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "read", type, id, screen
    )
}

fun IBookActivity.trackReadInPrivateOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "read_in_private_option", type, id, screen
    )
}

fun IBookActivity.trackReadInPublicOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "read_in_public_option", type, id, screen
    )
}

fun IBookActivity.trackReadLaterOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "read_later_option", type, id, screen
    )
}

fun IBookActivity.trackRemoveFromDeviceOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "remove_from_device_option", type, id, screen
    )
}

fun IBookActivity.trackRemoveFromLibraryOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "remove_from_library_option", type, id, screen
    )
}

fun IBookActivity.trackRemoveFromWishlistOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "remove_from_wishlist_option", type, id, screen
    )
}

fun IBookActivity.trackAboutArticle(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "about_article", type, id, screen
    )
}

fun IBookActivity.trackSectionHeader(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "section_header", type, id, screen
    )
}

fun IBookActivity.trackAddImpressionEmoji(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_impression_emoji", type, id, screen
    )
}

fun IBookActivity.trackShelvesCount(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "shelves_count", type, id, screen
    )
}

fun IBookActivity.trackAddImpressionInline(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_impression_inline", type, id, screen
    )
}

/**
 * This only reports the undo as a new click. Nothing here withdraws an earlier removal event that
 * was already sent.
 */
fun IBookActivity.trackUndoDelete(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "undo_delete", type, id, screen
    )
}

fun IBookActivity.trackAddImpressionOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_impression_option", type, id, screen
    )
}

fun IBookActivity.trackUsersCount(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "users_count", type, id, screen
    )
}

fun IBookActivity.trackAddOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_option", type, id, screen
    )
}

fun IBookActivity.trackAddToMyBooks(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_to_my_books", type, id, screen
    )
}

fun IBookActivity.trackAddToShelfOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_to_shelf_option", type, id, screen
    )
}

fun IBookActivity.trackAddToWishlistOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_to_wishlist_option", type, id, screen
    )
}

fun IBookActivity.trackAuthor(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "author", type, id, screen
    )
}

fun IBookActivity.trackBadge(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "badge", type, id, screen
    )
}

fun IBookActivity.trackContentsOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "contents_option", type, id, screen
    )
}

/**
 * Cancelling a download is reported under its own name, not as another download_option click.
 */
fun IBookActivity.trackDownloadCancel(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "download_cancel", type, id, screen
    )
}

fun IBookActivity.trackDownloadOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "download_option", type, id, screen
    )
}
