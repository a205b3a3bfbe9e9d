/*
 * Records an "impression" screen view with an optional context.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter

fun ImpressionActivity.trackImpression(trackingContext: String?) =
        TrackingAdapter.trackScreen("impression", trackingContext)
