/*
 * Send edit-quote screen and click events to TrackingAdapter under fixed event names. The activity
 * receiver only scopes these functions and is never read.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun EditNoteActivity.trackClose(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null,
) = TrackingAdapter.trackClick("close", type, id, screen)

fun EditNoteActivity.trackEditQuote(
    id: String?,
) = TrackingAdapter.trackScreen("edit_quote", id)

fun EditNoteActivity.trackQuoteColor(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null,
) = TrackingAdapter.trackClick("quote_color", type, id, screen)

fun EditNoteActivity.trackSave(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null,
) = TrackingAdapter.trackClick("save", type, id, screen)
