/*
 * Extension helpers that forward clicks to TrackingAdapter.trackClick under the fixed event names
 * "author" and "shelf_author"; type, id and screen are optional and default to null.
 */
package com.lanvivan.app.views

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun BookshelfHeaderView.trackAuthor(
  type: String? = null,
  id: String? = null,
  screen: ScreenParams? = null,
) {
  TrackingAdapter.trackClick("author", type, id, screen)
}

fun BookshelfHeaderView.trackShelfAuthor(
  type: String? = null,
  id: String? = null,
  screen: ScreenParams? = null,
) {
  TrackingAdapter.trackClick("shelf_author", type, id, screen)
}
