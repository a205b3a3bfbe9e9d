/*
 * Send showcase screen clicks to TrackingAdapter.trackClick under a fixed event name,
 * slider_header or topic, with optional content type, id and screen, all null by default.
 */
package com.lanvivan.app.main

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

internal fun ShowcaseFragment.trackSliderHeader(
    contentType: String? = null,
    contentId: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("slider_header", contentType, contentId, screen)

internal fun ShowcaseFragment.trackTopic(
    contentType: String? = null,
    contentId: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("topic", contentType, contentId, screen)
