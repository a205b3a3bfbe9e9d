/*
 * Extension functions for CardHeaderView that each forward one fixed click event name to
 * TrackingAdapter.trackClick. The optional type, id and screen arguments default to null and are
 * passed through unchanged. The receiver only scopes where the functions can be called and is not
 * read.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

internal fun CardHeaderView.trackCopyText(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("copy_text", type, id, screen)

internal fun CardHeaderView.trackDelete(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("delete", type, id, screen)

internal fun CardHeaderView.trackEdit(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("edit", type, id, screen)

internal fun CardHeaderView.trackOpenInBook(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("open_in_book", type, id, screen)

internal fun CardHeaderView.trackReport(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("report", type, id, screen)
