/*
 * Extension functions on ImpressionCardView that report author and text impressions through
 * TrackingAdapter.trackClick, differing only in the event name; type defaults to "impression" and
 * id to the card's defaultAnalyticsId as a string, or null when that is null.
 */
@file:JvmName("ImpressionCardView_AnalyticsKt")

package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun ImpressionCardView.trackAuthorImpression(type: String? = "impression",
                                             id: String? = defaultAnalyticsId?.toString(),
                                             screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("impression_author", type, id, screen)
}

fun ImpressionCardView.trackTextImpression(type: String? = "impression",
                                           id: String? = defaultAnalyticsId?.toString(),
                                           screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("impression_text", type, id, screen)
}
