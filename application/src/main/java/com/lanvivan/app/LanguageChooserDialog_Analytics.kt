/*
 * Reports a language-selection click to the tracking adapter under a fixed control name, passing
 * the optional type, id and screen through.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

internal fun LanguageChooserDialog.trackLanguageSelected(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null,
) = TrackingAdapter.trackClick(
    control = "library_language",
    objectType = type,
    objectId = id,
    screenParams = screen,
)
