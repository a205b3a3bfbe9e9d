/*
 * Extension functions on IBookActivity, with any type arguments, that each report one fixed click
 * name to TrackingAdapter.trackClick, followed by a type, an id and an optional ScreenParams. The
 * type and id defaults read the receiver's bookType and bookUuid when each call is made, and
 * screen defaults to null, so a bare call reports the activity's current values. The functions
 * hold no state of their own. They fall into two groups: the upper group passes the defaults
 * through toString() and returns Unit, and the lower group passes the properties unchanged and
 * returns whatever trackClick returns.
 */
package com.lanvivan.app.book2

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Kotlin defines toString() for nullable receivers, so if bookType or bookUuid were null, the
 * default would be the four-letter text "null", not null. Passing null explicitly bypasses the
 * default and reaches trackClick as null, so the two cases differ.
 */
fun IBookActivity<*, *, *>.trackEmojiRating(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "emoji_rating", type, id, screen
    )
}

/**
 * Example: trackImpressionsCount(screen = params) keeps both defaults and sends
 * "impressions_count", the receiver's type and id as text, and params.
 */
fun IBookActivity<*, *, *>.trackImpressionsCount(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "impressions_count", type, id, screen
    )
}

/**
 * The block body drops trackClick's result, so this helper, like every helper from
 * trackEmojiRating through trackDownloadOption, returns Unit.
 */
fun IBookActivity<*, *, *>.trackListen(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "listen", type, id, screen
    )
}

/**
 * Overriding one argument leaves the other default in place: trackMarkAsNotFinishedOption(id =
 * "x") sends the current bookType as text together with "x" and a null screen.
 */
fun IBookActivity<*, *, *>.trackMarkAsNotFinishedOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "mark_as_not_finished_option", type, id, screen
    )
}

/**
 * Parameters follow trackClick's order after the name, so a positional call
 * trackMarkAsReadOption(t, i, s) passes t, i and s straight through.
 */
fun IBookActivity<*, *, *>.trackMarkAsReadOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "mark_as_read_option", type, id, screen
    )
}

/**
 * Defaults are computed on each call, not when the activity is created, so if bookUuid changes
 * between two calls, the id sent changes too.
 */
fun IBookActivity<*, *, *>.trackMoveToAddedOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "move_to_added_option", type, id, screen
    )
}

/**
 * Differs from trackListen only in the name string passed first; type, id and screen are handled
 * identically.
 */
fun IBookActivity<*, *, *>.trackRead(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "read", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackReadInPrivateOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "read_in_private_option", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackReadInPublicOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "read_in_public_option", type, id, screen
    )
}

/**
 * A screen value is passed through as given; the helper neither checks it nor fills it in when it
 * is null.
 */
fun IBookActivity<*, *, *>.trackReadLaterOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "read_later_option", type, id, screen
    )
}

/**
 * Example: trackRemoveFromDeviceOption() sends "remove_from_device_option" with bookType and
 * bookUuid as text and a null screen.
 */
fun IBookActivity<*, *, *>.trackRemoveFromDeviceOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "remove_from_device_option", type, id, screen
    )
}

/**
 * Example: trackRemoveFromLibraryOption("t", "i") sends "remove_from_library_option", "t", "i" and
 * a null screen, and never reads bookType or bookUuid.
 */
fun IBookActivity<*, *, *>.trackRemoveFromLibraryOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "remove_from_library_option", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackRemoveFromWishlistOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "remove_from_wishlist_option", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackAboutArticle(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "about_article", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackSectionHeader(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "section_header", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackAddImpressionEmoji(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_impression_emoji", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackShelvesCount(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "shelves_count", type, id, screen
    )
}

/**
 * Called with type = null, this sends a null type even though the default would have been text;
 * the id default still applies.
 */
fun IBookActivity<*, *, *>.trackAddImpressionInline(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_impression_inline", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackUndoDelete(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "undo_delete", type, id, screen
    )
}

/**
 * Example: trackAddImpressionOption(null, null) overrides both defaults and sends
 * "add_impression_option" with a null type, a null id and a null screen.
 */
fun IBookActivity<*, *, *>.trackAddImpressionOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_impression_option", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackUsersCount(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "users_count", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackAddOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_option", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackAddToMyBooks(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_to_my_books", type, id, screen
    )
}

/**
 * Sends the same type and id as trackAddToShelf in the lower group only when bookType and bookUuid
 * are non-null; for a null value, this one sends the text "null" where that one sends null.
 */
fun IBookActivity<*, *, *>.trackAddToShelfOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_to_shelf_option", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackAddToWishlistOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "add_to_wishlist_option", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackAuthor(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "author", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackBadge(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "badge", type, id, screen
    )
}

/**
 * Positional order matters: trackContentsOption(x) sets the type, not the id, so passing an id
 * alone needs the named form id = x.
 */
fun IBookActivity<*, *, *>.trackContentsOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "contents_option", type, id, screen
    )
}

fun IBookActivity<*, *, *>.trackDownloadCancel(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "download_cancel", type, id, screen
    )
}

/**
 * This is the last helper of the upper group; the helpers after it use expression bodies and
 * unconverted defaults.
 */
fun IBookActivity<*, *, *>.trackDownloadOption(type: String? = bookType.toString(), id: String? = bookUuid.toString(), screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        "download_option", type, id, screen
    )
}

/**
 * Helpers the card screens call by these names; each sends a click named after itself, in the
 * same order and with the same defaults as the helpers above.
 */
fun IBookActivity<*, *, *>.trackDownloadAll(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("download_all", type, id, screen)

/**
 * The defaults here are bookType and bookUuid themselves, which requires both to be String or
 * String?; a null property therefore reaches trackClick as null rather than as the text "null".
 */
fun IBookActivity<*, *, *>.trackAddToShelfMenuItem(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("add_to_shelf_menu_item", type, id, screen)

/**
 * The expression body makes the return type whatever trackClick returns, for this helper and each
 * one below.
 */
fun IBookActivity<*, *, *>.trackHideOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("hide_option", type, id, screen)

/**
 * Paired with trackHideOption: the type, id and screen handling is identical, and only the name
 * string differs.
 */
fun IBookActivity<*, *, *>.trackShowOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("show_option", type, id, screen)

fun IBookActivity<*, *, *>.trackRemoveOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("remove_option", type, id, screen)

/**
 * Overriding id alone keeps the current bookType as the type; for example, trackRemoveAudiobook(id
 * = "x") sends bookType and "x".
 */
fun IBookActivity<*, *, *>.trackRemoveAudiobook(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("remove_audiobook", type, id, screen)

/**
 * The arguments are not checked; an empty or null type is forwarded unchanged.
 */
fun IBookActivity<*, *, *>.trackPostponeOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("postpone_option", type, id, screen)

/**
 * Example: trackSetPendingOption("t", "i", s) sends "set_pending_option", "t", "i" and s, and
 * never reads the receiver's properties.
 */
fun IBookActivity<*, *, *>.trackSetPendingOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("set_pending_option", type, id, screen)

fun IBookActivity<*, *, *>.trackMarkAsFinished(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("mark_as_finished", type, id, screen)

/**
 * trackCreateImpression, trackCreateImpressionOption and trackCreateImpressionWithEmoji share
 * their argument handling and differ only in the name.
 */
fun IBookActivity<*, *, *>.trackCreateImpression(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("create_impression", type, id, screen)

fun IBookActivity<*, *, *>.trackAddToLibrary(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("add_to_library", type, id, screen)

/**
 * Nothing here remembers earlier calls, so each call makes one more trackClick call.
 */
fun IBookActivity<*, *, *>.trackListOpened(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("list_opened", type, id, screen)

fun IBookActivity<*, *, *>.trackListenersOpened(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("listeners_opened", type, id, screen)

fun IBookActivity<*, *, *>.trackBookshelfListOpened(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("bookshelf_list_opened", type, id, screen)

/**
 * Shares its name root with trackAddToShelfMenuItem, trackAddToShelfMenu and
 * trackAddToShelfAction, but each of them sends its own distinct string.
 */
fun IBookActivity<*, *, *>.trackAddToShelf(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("add_to_shelf", type, id, screen)

/**
 * A positional call trackBookRemoved(x) sets the type to x and keeps the bookUuid default; use id
 * = x to override the id instead.
 */
fun IBookActivity<*, *, *>.trackBookRemoved(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("book_removed", type, id, screen)

fun IBookActivity<*, *, *>.trackExternalLink(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("external_link", type, id, screen)

/**
 * trackBookReadOn and trackBookReadOff take identical arguments; only the name string
 * distinguishes them.
 */
fun IBookActivity<*, *, *>.trackBookReadOn(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("book_read_on", type, id, screen)

fun IBookActivity<*, *, *>.trackBookReadOff(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("book_read_off", type, id, screen)

fun IBookActivity<*, *, *>.trackCreateImpressionOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("create_impression_option", type, id, screen)

fun IBookActivity<*, *, *>.trackAddToShelfMenu(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("add_to_shelf_menu", type, id, screen)

/**
 * Same argument handling as trackAddToMyBooks in the upper group, except that no toString()
 * conversion is applied.
 */
fun IBookActivity<*, *, *>.trackAddToMyBooksOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("add_to_my_books_option", type, id, screen)

fun IBookActivity<*, *, *>.trackWishlistToggleOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("wishlist_toggle_option", type, id, screen)

fun IBookActivity<*, *, *>.trackRemoveBookOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("remove_book_option", type, id, screen)

/**
 * trackHideBookOption and trackShowBookOption differ only in the name string.
 */
fun IBookActivity<*, *, *>.trackHideBookOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("hide_book_option", type, id, screen)

fun IBookActivity<*, *, *>.trackShowBookOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("show_book_option", type, id, screen)

/**
 * trackRemoveDownloadedFileOption and trackRemoveDownloadedFile take the same arguments and send
 * different name strings.
 */
fun IBookActivity<*, *, *>.trackRemoveDownloadedFileOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("remove_downloaded_file_option", type, id, screen)

fun IBookActivity<*, *, *>.trackSetUnfinishedOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("set_unfinished_option", type, id, screen)

fun IBookActivity<*, *, *>.trackAddToShelfAction(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("add_to_shelf_action", type, id, screen)

/**
 * trackAddBookToLibrary and trackAddBookToLibraryOption share the same defaults; supplying type
 * and id explicitly makes both ignore the receiver.
 */
fun IBookActivity<*, *, *>.trackAddBookToLibrary(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("add_book_to_library", type, id, screen)

fun IBookActivity<*, *, *>.trackOpenSection(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("open_section", type, id, screen)

fun IBookActivity<*, *, *>.trackOpenUsersList(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("open_users_list", type, id, screen)

fun IBookActivity<*, *, *>.trackOpenShelves(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("open_shelves", type, id, screen)

fun IBookActivity<*, *, *>.trackUndoRemoveFromLibrary(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("undo_remove_from_library", type, id, screen)

/**
 * trackRemoveFromReadLater and trackAddToReadLater differ only in the name string sent first.
 */
fun IBookActivity<*, *, *>.trackRemoveFromReadLater(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("remove_from_read_later", type, id, screen)

fun IBookActivity<*, *, *>.trackAddToReadLater(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("add_to_read_later", type, id, screen)

fun IBookActivity<*, *, *>.trackRemoveDownloadedFile(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("remove_downloaded_file", type, id, screen)

/**
 * Example: trackMarkAsFinishedOption(type = null) sends a null type even if bookType is set, plus
 * the current bookUuid.
 */
fun IBookActivity<*, *, *>.trackMarkAsFinishedOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("mark_as_finished_option", type, id, screen)

/**
 * trackHideComicbook and trackShowComicbook share all argument handling; only the name string
 * differs.
 */
fun IBookActivity<*, *, *>.trackHideComicbook(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("hide_comicbook", type, id, screen)

fun IBookActivity<*, *, *>.trackShowComicbook(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("show_comicbook", type, id, screen)

fun IBookActivity<*, *, *>.trackAddBookToLibraryOption(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("add_book_to_library_option", type, id, screen)

/**
 * Example: trackRemoveFromMyBooks() sends "remove_from_my_books", bookType, bookUuid and null.
 */
fun IBookActivity<*, *, *>.trackRemoveFromMyBooks(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("remove_from_my_books", type, id, screen)

fun IBookActivity<*, *, *>.trackTopic(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("topic", type, id, screen)

/**
 * trackShowEmotions and trackShowImpressions take identical arguments and differ only in the name
 * string.
 */
fun IBookActivity<*, *, *>.trackShowEmotions(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("show_emotions", type, id, screen)

fun IBookActivity<*, *, *>.trackShowImpressions(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("show_impressions", type, id, screen)

/**
 * trackDownloadStart and trackDownloadStop differ only in the name; no download state is checked
 * or kept here.
 */
fun IBookActivity<*, *, *>.trackDownloadStart(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("download_start", type, id, screen)

fun IBookActivity<*, *, *>.trackDownloadStop(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("download_stop", type, id, screen)

/**
 * Example: trackOpenAudioPlayer(id = "x") sends "open_audio_player", the current bookType, "x" and
 * null.
 */
fun IBookActivity<*, *, *>.trackOpenAudioPlayer(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("open_audio_player", type, id, screen)

fun IBookActivity<*, *, *>.trackOpenReader(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("open_reader", type, id, screen)

/**
 * Example: trackBookOpen() sends "book_open", bookType and bookUuid as the receiver holds them at
 * that moment, and null.
 */
fun IBookActivity<*, *, *>.trackBookOpen(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("book_open", type, id, screen)

fun IBookActivity<*, *, *>.trackAddImpression(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("add_impression", type, id, screen)

/**
 * Example: trackCreateImpressionWithEmoji(screen = s) sends "create_impression_with_emoji",
 * bookType, bookUuid and s.
 */
fun IBookActivity<*, *, *>.trackCreateImpressionWithEmoji(type: String? = bookType, id: String? = bookUuid, screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("create_impression_with_emoji", type, id, screen)
