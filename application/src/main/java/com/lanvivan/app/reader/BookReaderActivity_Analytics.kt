/*
 * Extension functions on BookReaderActivity that each pass one reader event to TrackingAdapter
 * under a fixed event name, so call sites in the activity pick an event by function name rather
 * than by string. Screen views go through trackScreen with a name and an id. Clicks go through
 * trackClick with a name plus an optional type, id and ScreenParams, passed on in that order.
 * Nothing here holds state, so the functions can be called in any order, and each call is a single
 * pass-through.
 */
package com.lanvivan.app.reader

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * This screen event has no default for id, so callers must pass an id or an explicit null. By
 * contrast, trackFeatureUseVolumeToTurn lets id be left out.
 */
fun BookReaderActivity.trackFeatureNightMode(id: String?) {TrackingAdapter.trackScreen("feature_night_mode", id)}

/**
 * This is the screen-level partner of the use_volume_to_turn click in trackUseVolumeToTurn. The
 * two event names differ only by the feature_ prefix, so calling the wrong function records a
 * different event.
 */
fun BookReaderActivity.trackFeatureUseVolumeToTurn(id: String? = null) {TrackingAdapter.trackScreen("feature_use_volume_to_turn", id)}

/**
 * In every click function, type and id are both String? and type comes first. A positional call
 * such as trackSubscribe(bookId) therefore fills type, not id, so use named arguments to set id
 * alone. With no arguments, trackSubscribe() forwards trackClick("subscribe", null, null, null).
 */
fun BookReaderActivity.trackSubscribe(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("subscribe", type, id, screen)}

fun BookReaderActivity.trackFontFamily(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("font_family", type, id, screen)}

fun BookReaderActivity.trackTheme(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("theme", type, id, screen)}

fun BookReaderActivity.trackFontSize(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("font_size", type, id, screen)}

fun BookReaderActivity.trackTranslate(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("translate", type, id, screen)}

fun BookReaderActivity.trackLineHeight(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("line_height", type, id, screen)}

fun BookReaderActivity.trackUpdateQuote(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("update_quote", type, id, screen)}

fun BookReaderActivity.trackMakePrivate(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("make_private", type, id, screen)}

fun BookReaderActivity.trackUseVolumeToTurn(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("use_volume_to_turn", type, id, screen)}

/**
 * make_public and make_private (in trackMakePrivate) are separate event names rather than one
 * event with a type value, so each change of visibility is counted under its own name.
 */
fun BookReaderActivity.trackMakePublic(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("make_public", type, id, screen)}

fun BookReaderActivity.trackMarkAsNotFinishedOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("mark_as_not_finished_option", type, id, screen)}

/**
 * As with the public and private pair, reading status is split into mark_as_read_option here and
 * mark_as_not_finished_option in trackMarkAsNotFinishedOption.
 */
fun BookReaderActivity.trackMarkAsReadOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("mark_as_read_option", type, id, screen)}

fun BookReaderActivity.trackMode(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("mode", type, id, screen)}

fun BookReaderActivity.trackMoreSettings(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("more_settings", type, id, screen)}

fun BookReaderActivity.trackNext(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("next", type, id, screen)}

/**
 * This is the click on night mode. A long press is reported under its own name by
 * trackNightModeLongTap, and the screen view under feature_night_mode by trackFeatureNightMode.
 */
fun BookReaderActivity.trackNightMode(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("night_mode", type, id, screen)}

fun BookReaderActivity.trackNightModeLongTap(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("night_mode_long_tap", type, id, screen)}

/**
 * add and add_option (in trackAddOption) are distinct event names. The string passed on is what
 * decides which event is recorded, not the function's place in this file.
 */
fun BookReaderActivity.trackAdd(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("add", type, id, screen)}

fun BookReaderActivity.trackNotNow(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("not_now", type, id, screen)}

fun BookReaderActivity.trackAddImpressionOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("add_impression_option", type, id, screen)}

fun BookReaderActivity.trackNote(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("note", type, id, screen)}

fun BookReaderActivity.trackAddOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("add_option", type, id, screen)}

fun BookReaderActivity.trackPadding(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("padding", type, id, screen)}

fun BookReaderActivity.trackAddToShelfOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("add_to_shelf_option", type, id, screen)}

fun BookReaderActivity.trackPageNumbering(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("page_numbering", type, id, screen)}

fun BookReaderActivity.trackBookPageOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("book_page_option", type, id, screen)}

/**
 * previous and next (in trackNext) are separate events, so page turns in each direction are
 * counted apart.
 */
fun BookReaderActivity.trackPrevious(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("previous", type, id, screen)}

fun BookReaderActivity.trackBrightness(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("brightness", type, id, screen)}

fun BookReaderActivity.trackProgress(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("progress", type, id, screen)}

fun BookReaderActivity.trackChapter(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("chapter", type, id, screen)}

fun BookReaderActivity.trackQuoteColor(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("quote_color", type, id, screen)}

fun BookReaderActivity.trackContents(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("contents", type, id, screen)}

fun BookReaderActivity.trackQuotes(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("quotes", type, id, screen)}

fun BookReaderActivity.trackCopy(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("copy", type, id, screen)}

fun BookReaderActivity.trackReadInPrivateOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("read_in_private_option", type, id, screen)}

fun BookReaderActivity.trackCreateQuote(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("create_quote", type, id, screen)}

fun BookReaderActivity.trackReadInPublicOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("read_in_public_option", type, id, screen)}

fun BookReaderActivity.trackDeleteQuote(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("delete_quote", type, id, screen)}

fun BookReaderActivity.trackReadLaterOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("read_later_option", type, id, screen)}

fun BookReaderActivity.trackDownloadOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("download_option", type, id, screen)}

/**
 * The contents screen event and the reader screen event in trackReader both require an id
 * argument, which may be null. Unlike the click functions, they take no ScreenParams.
 */
fun BookReaderActivity.trackReaderContents(id: String?) {TrackingAdapter.trackScreen("reader_contents", id)}

fun BookReaderActivity.trackEditImpressionOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("edit_impression_option", type, id, screen)}

fun BookReaderActivity.trackReader(id: String?) {TrackingAdapter.trackScreen("reader", id)}

/**
 * To add another event, write one more one-line function of this shape with its own event string;
 * that string is the only value that tells this event apart when it reaches TrackingAdapter.
 */
fun BookReaderActivity.trackRemoveFromDeviceOption(type: String? = null, id: String? = null, screen: ScreenParams? = null) {TrackingAdapter.trackClick("remove_from_device_option", type, id, screen)}
