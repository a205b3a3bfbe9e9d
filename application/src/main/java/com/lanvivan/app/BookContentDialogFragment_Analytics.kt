/*
 * Analytics helpers for the contents dialog: one records the contents screen for a book id, the
 * other records a chapter click.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun BookContentDialogFragment.trackBookContents(id: String) {
    TrackingAdapter.trackScreen("book_contents", id)
}


fun BookContentDialogFragment.trackChapterSelected(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("chapter", type, id, screen)
}
