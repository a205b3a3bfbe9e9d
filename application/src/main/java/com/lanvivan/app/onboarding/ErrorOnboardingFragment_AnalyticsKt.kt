/*
 * Extension functions on ErrorOnboardingFragment that send close and retry clicks and the error
 * screen view to TrackingAdapter, each under a fixed event name.
 */
package com.lanvivan.app.onboarding

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun ErrorOnboardingFragment.trackClose(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("close", type, id, screen)
}

fun ErrorOnboardingFragment.trackError(id: String?) {
    TrackingAdapter.trackScreen("error", id)
}

fun ErrorOnboardingFragment.trackRetry(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("retry", type, id, screen)
}
