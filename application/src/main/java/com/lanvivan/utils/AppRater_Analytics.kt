/*
 * Sends the rater's screen view and its like or dislike answer to TrackingAdapter under fixed
 * event names; each call needs an AppRater receiver.
 */
package com.lanvivan.utils

import com.lanvivan.analytics.track.TrackingAdapter

/**
 * The app rater's screen and its answers.
 */
internal fun AppRater.trackAppRaterScreenShown() {
    TrackingAdapter.trackScreen("app_rater")
}

internal fun AppRater.trackLike() {
    TrackingAdapter.trackClick("app_rater_like")
}

internal fun AppRater.trackDislike() {
    TrackingAdapter.trackClick("app_rater_dislike")
}
