/*
 * Sends a fragment button click to TrackingAdapter as a "button" click with optional type, id and
 * screen.
 */
package com.lanvivan.app.bmjstories

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun StoriesLargeTitleItemFragment.trackButtonClick(
  type: String? = null,
  id: String? = null,
  screen: ScreenParams? = null
) {
  TrackingAdapter.trackClick("button", type, id, screen)
}
