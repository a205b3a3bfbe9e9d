package com.lanvivan.analytics.tracker

import android.app.Activity
import com.lanvivan.analytics.Analytics

/** A screen that comes back to the front sends the analytics events held back meanwhile. */
object ResumeTracker {

    fun track(activity: Activity) {
        Analytics.onActivityResume()
    }
}
