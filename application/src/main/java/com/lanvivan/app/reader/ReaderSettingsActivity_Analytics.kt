/*
 * Extension functions that let ReaderSettingsActivity send analytics through TrackingAdapter. Each
 * click helper passes a fixed event name with optional type, id and screen parameters, all
 * defaulting to null. trackSettingsReader instead reports a screen view.
 */
package com.lanvivan.app.reader

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Click helpers differ only in the event name they send; they return nothing.
 */
public fun ReaderSettingsActivity.trackHyphenate(
  type: String? = null,
  id: String? = null,
  screen: ScreenParams? = null,
): Unit {
  TrackingAdapter.trackClick("hyphenate", type, id, screen)
}

public fun ReaderSettingsActivity.trackJustify(
  type: String? = null,
  id: String? = null,
  screen: ScreenParams? = null,
): Unit {
  TrackingAdapter.trackClick("justify", type, id, screen)
}

public fun ReaderSettingsActivity.trackNightMode(
  type: String? = null,
  id: String? = null,
  screen: ScreenParams? = null,
): Unit {
  TrackingAdapter.trackClick("night_mode", type, id, screen)
}

public fun ReaderSettingsActivity.trackPageNumbering(
  type: String? = null,
  id: String? = null,
  screen: ScreenParams? = null,
): Unit {
  TrackingAdapter.trackClick("page_numbering", type, id, screen)
}

public fun ReaderSettingsActivity.trackPageOrientation(
  type: String? = null,
  id: String? = null,
  screen: ScreenParams? = null,
): Unit {
  TrackingAdapter.trackClick("page_orientation", type, id, screen)
}

/**
 * Reports the screen by name with an optional id; it passes no type or screen parameters.
 */
public fun ReaderSettingsActivity.trackSettingsReader(id: String? = null): Unit {
  TrackingAdapter.trackScreen("settings_reader", id)
}

public fun ReaderSettingsActivity.trackSwapTapZones(
  type: String? = null,
  id: String? = null,
  screen: ScreenParams? = null,
): Unit {
  TrackingAdapter.trackClick("swap_tap_zones", type, id, screen)
}

public fun ReaderSettingsActivity.trackTapZones(
  type: String? = null,
  id: String? = null,
  screen: ScreenParams? = null,
): Unit {
  TrackingAdapter.trackClick("tap_zones", type, id, screen)
}

public fun ReaderSettingsActivity.trackUseVolumeToTurn(
  type: String? = null,
  id: String? = null,
  screen: ScreenParams? = null,
): Unit {
  TrackingAdapter.trackClick("use_volume_to_turn", type, id, screen)
}
