/*
 * Extension functions on ShowcaseFragmentContainer send click events to TrackingAdapter under the
 * fixed names showcase_tab and stories, passing type, id and screen through unchanged.
 */
package com.lanvivan.app.main

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun ShowcaseFragmentContainer.trackShowcaseTab(type: String? = "showcase", id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("showcase_tab", type, id, screen)
}

fun ShowcaseFragmentContainer.trackStoriesTab(type: String?, id: String?, screen: ScreenParams?) {
    TrackingAdapter.trackClick("stories", type, id, screen)
}
