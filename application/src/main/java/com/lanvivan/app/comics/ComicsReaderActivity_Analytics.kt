/*
 * Extension functions on ComicsReaderActivity that report reader analytics through
 * TrackingAdapter: one screen event and a set of click events for menu options. Every click helper
 * sends its own fixed event name plus type, id and screen. By default type is "comic", id is the
 * activity's comicId() as a string, and screen is null, so most callers pass nothing.
 */
package com.lanvivan.app.comics

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Logged as a screen view named reader_comics; unlike the click helpers, id has no default and is
 * forwarded as given, null included.
 */
fun ComicsReaderActivity.trackReaderComics(id: String?) {
    TrackingAdapter.trackScreen("reader_comics", id)
}

/**
 * Defaults are evaluated on each call against this activity, so id follows the comic shown at that
 * moment; if comicId() returns null, the safe call yields a null id rather than the text "null".
 */
fun ComicsReaderActivity.trackRemoveFromDevice(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    // Explicit arguments replace the defaults one by one: trackRemoveFromDevice(screen = params)
    // still sends type "comic" and the current comic id.
    TrackingAdapter.trackClick("remove_from_device_option", type, id, screen)
}

fun ComicsReaderActivity.trackRemoveFromLibrary(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("remove_from_library_option", type, id, screen)
}

fun ComicsReaderActivity.trackAdd(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("add", type, id, screen)
}

fun ComicsReaderActivity.trackAddImpression(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    // Sent through trackClick like the other helpers, so this is recorded as a click event under
    // its own name.
    TrackingAdapter.trackClick("add_impression_option", type, id, screen)
}

fun ComicsReaderActivity.trackAddOption(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("add_option", type, id, screen)
}

fun ComicsReaderActivity.trackAddToMyBooks(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("add_to_my_books", type, id, screen)
}

fun ComicsReaderActivity.trackAddToShelf(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("add_to_shelf_option", type, id, screen)
}

fun ComicsReaderActivity.trackComicPageOption(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("comic_page_option", type, id, screen)
}

/**
 * download, download_cancel and download_option are separate event names, so each of these actions
 * is counted on its own.
 */
fun ComicsReaderActivity.trackDownload(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("download", type, id, screen)
}

fun ComicsReaderActivity.trackDownloadCancel(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("download_cancel", type, id, screen)
}

fun ComicsReaderActivity.trackDownloadOption(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("download_option", type, id, screen)
}

fun ComicsReaderActivity.trackMarkAsNotFinished(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("mark_as_not_finished_option", type, id, screen)
}

fun ComicsReaderActivity.trackMarkAsRead(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("mark_as_read_option", type, id, screen)
}

fun ComicsReaderActivity.trackReadInPrivate(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("read_in_private_option", type, id, screen)
}

fun ComicsReaderActivity.trackReadInPublic(
    type: String? = "comic",
    id: String? = comicId()?.toString(),
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick("read_in_public_option", type, id, screen)
}
