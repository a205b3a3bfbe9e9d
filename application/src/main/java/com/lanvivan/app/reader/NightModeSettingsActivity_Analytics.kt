/*
 * Extension functions on NightModeSettingsActivity that report clicks under fixed names, plus one
 * screen view, through TrackingAdapter. Each optional argument defaults to null and is passed
 * through unchanged.
 */
package com.lanvivan.app.reader

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun NightModeSettingsActivity.trackNightModeAuto(
	type: String? = null,
	id: String? = null,
	screen: ScreenParams? = null
) {
	TrackingAdapter.trackClick(
		"night_mode_auto",
		type,
		id,
		screen
	)
}

fun NightModeSettingsActivity.trackNightModeBrightness(
	type: String? = null,
	id: String? = null,
	screen: ScreenParams? = null
) {
	TrackingAdapter.trackClick(
		"night_mode_brightness",
		type,
		id,
		screen
	)
}

fun NightModeSettingsActivity.trackNightModeSchedule(
	type: String? = null,
	id: String? = null,
	screen: ScreenParams? = null
) {
	TrackingAdapter.trackClick(
		"night_mode_schedule",
		type,
		id,
		screen
	)
}

fun NightModeSettingsActivity.trackNotNow(
	type: String? = null,
	id: String? = null,
	screen: ScreenParams? = null
) {
	TrackingAdapter.trackClick(
		"not_now",
		type,
		id,
		screen
	)
}

/**
 * Reports a screen view rather than a click, under "settings_reader_night_mode", with an optional
 * id.
 */
fun NightModeSettingsActivity.trackReaderNightModeSettings(id: String? = null) {
	TrackingAdapter.trackScreen("settings_reader_night_mode", id)
}
