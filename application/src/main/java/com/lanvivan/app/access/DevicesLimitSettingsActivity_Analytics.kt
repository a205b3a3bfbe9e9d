/*
 * Analytics helpers for the device-limit screen: two record clicks ("ok" and "devices") and one
 * records the screen as "error". The device-limit screen passes "device_limit" as its id.
 */
package com.lanvivan.app.access

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun DevicesLimitSettingsActivity.trackOkEvent(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("ok", type, id, screen)
}

fun DevicesLimitSettingsActivity.trackDevicesEvent(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("devices", type, id, screen)
}

fun DevicesLimitSettingsActivity.trackErrorEvent(id: String? = null) {
    TrackingAdapter.trackScreen("error", id)
}
