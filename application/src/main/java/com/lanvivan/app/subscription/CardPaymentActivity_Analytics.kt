package com.lanvivan.app.subscription

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * The screen name is fixed. The caller's screen id is passed as the source and may be null.
 */
fun CardPaymentActivity.trackPaymentCard(fromScreenId: String?) {
    TrackingAdapter.trackScreen("payment_card", fromScreenId)
}

/**
 * A tap on pay with a card that forms a valid card.
 */
fun CardPaymentActivity.trackPayment(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("payment", type, id, screen)
}
