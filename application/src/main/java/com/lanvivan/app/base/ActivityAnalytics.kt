package com.lanvivan.app.base

import android.app.Activity
import com.lanvivan.analytics.track.TrackingAdapter

/** Screen tracking for activities that report their screen by name. */
object ActivityAnalytics {

    fun trackScreen(activity: Activity, screen: String) {
        TrackingAdapter.trackScreen(screen)
    }

    fun trackScreenCreated(activity: Activity, screen: String) {
        TrackingAdapter.trackScreen(screen)
    }
}
