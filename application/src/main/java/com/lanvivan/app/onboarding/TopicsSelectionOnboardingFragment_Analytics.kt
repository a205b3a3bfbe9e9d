/*
 * Reports topic select and deselect taps through TrackingAdapter.trackClick. The two helpers
 * differ only in the control name; the object type defaults to "topic", and the id and screen
 * params default to null.
 */
package com.lanvivan.app.onboarding

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

internal fun TopicsSelectionOnboardingFragment.trackSelectTopic(
    type: String? = "topic",
    id: String? = null,
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick(
        control = "select_topic",
        objectType = type,
        objectId = id,
        screenParams = screen,
    )
}

internal fun TopicsSelectionOnboardingFragment.trackDeselectTopic(
    type: String? = "topic",
    id: String? = null,
    screen: ScreenParams? = null,
) {
    TrackingAdapter.trackClick(
        control = "deselect_topic",
        objectType = type,
        objectId = id,
        screenParams = screen,
    )
}
