/*
 * Screen and click tracking helpers for the impressions list, each sending a fixed event name to
 * TrackingAdapter.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Each screen helper here defaults its context to the activity's trackingContext converted with
 * toString, or to null when that is null. A caller can pass its own value instead.
 */
fun ImpressionsListActivity.trackMyImpressions(trackingContext: String? = this.trackingContext?.toString()) =
        TrackingAdapter.trackScreen("my_impressions", trackingContext)

fun ImpressionsListActivity.trackBookImpressions(trackingContext: String? = this.trackingContext?.toString()) =
        TrackingAdapter.trackScreen("book_impressions", trackingContext)

fun ImpressionsListActivity.trackUserImpressions(trackingContext: String? = this.trackingContext?.toString()) =
        TrackingAdapter.trackScreen("user_impressions", trackingContext)

fun ImpressionsListActivity.trackAudiobookImpressions(trackingContext: String? = this.trackingContext?.toString()) =
        TrackingAdapter.trackScreen("audiobook_impressions", trackingContext)

fun ImpressionsListActivity.trackComicImpressions(trackingContext: String? = this.trackingContext?.toString()) =
        TrackingAdapter.trackScreen("comic_impressions", trackingContext)

/**
 * Unlike the screen helpers, every argument here defaults to null, so a call with no arguments
 * sends only the event name.
 */
fun ImpressionsListActivity.trackAddImpression(
        type: String? = null,
        target_id: String? = null,
        screenParams: ScreenParams? = null
) = TrackingAdapter.trackClick(
        "add_impression",
        type,
        target_id,
        screenParams
)
