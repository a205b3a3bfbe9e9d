/*
 * Reports a showcase screen view under the given screen id.
 */
package com.lanvivan.app.main

import com.lanvivan.analytics.track.TrackingAdapter

internal fun ShowcaseTracker.trackShowcase(screenId: String) =
    TrackingAdapter.trackScreen("showcase", screenId)
