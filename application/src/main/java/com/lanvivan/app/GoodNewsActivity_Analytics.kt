/*
 * Records a "good_news" screen view with an optional context.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter

fun GoodNewsActivity.trackGoodNews(trackingContext: String?) =
    TrackingAdapter.trackScreen("good_news", trackingContext)
