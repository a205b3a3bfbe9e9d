/*
 * Reports the Google Play payment screen view along with the screen it came from.
 */
package com.lanvivan.app.subscription

import com.lanvivan.analytics.track.TrackingAdapter

fun GooglePlayPaymentActivity.trackPayment(fromScreenId: String?) {
    TrackingAdapter.trackScreen("payment_google", fromScreenId)
}
