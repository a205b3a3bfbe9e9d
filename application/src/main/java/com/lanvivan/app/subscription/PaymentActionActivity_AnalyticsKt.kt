/*
 * Sends click and screen events from the payment result screen through TrackingAdapter. trackOk
 * and trackSubscribe differ only in the click name. trackFormatted formats action with a single
 * %s, so the reported screen name is the action text itself.
 */
package com.lanvivan.app.subscription

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun PaymentActionActivity.trackOk(type: String? = null, id: String? = null, place: ScreenParams? = null) {
    TrackingAdapter.trackClick("ok", type, id, place)
}

fun PaymentActionActivity.trackFormatted(fromId: String?, action: String) {
    TrackingAdapter.trackScreen(String.format("%s", action), fromId)
}

fun PaymentActionActivity.trackSubscribe(type: String? = null, id: String? = null, place: ScreenParams? = null) {
    TrackingAdapter.trackClick("subscribe", type, id, place)
}
