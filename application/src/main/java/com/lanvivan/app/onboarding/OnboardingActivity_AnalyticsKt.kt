/*
 * Extension functions on OnboardingActivity that send the ok click and the onboarding screen view
 * to TrackingAdapter under fixed event names.
 */
package com.lanvivan.app.onboarding

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun OnboardingActivity.trackOk(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("ok", type, id, screen)
}

fun OnboardingActivity.trackOnboarding(id: String?) {
    TrackingAdapter.trackScreen("onboarding", id)
}
