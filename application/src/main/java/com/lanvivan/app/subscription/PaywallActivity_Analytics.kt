/*
 * Extension helpers that send paywall analytics through TrackingAdapter. Button handlers report a
 * click through trackReplacement with a fixed label, and trackPaywallEvent reports a screen view
 * named by the label with a "paywall_" prefix. Type, id and screen default to null, so callers
 * pass only what they know.
 */
package com.lanvivan.app.subscription

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun PaywallActivity.trackReplacement(type: String? = null, id: String? = null, replacement: String, screen: ScreenParams? = null) {
    // The "%s" format returns the label unchanged, so the click name equals replacement, for
    // example "retry" from trackRetry.
    TrackingAdapter.trackClick(String.format("%s", replacement), type, id, screen)
}

/**
 * Хелпер для трекинга паев-ивентов.
 */
fun PaywallActivity.trackPaywallEvent(id: String?, replacement: String) {
    TrackingAdapter.trackScreen(String.format("paywall_%s", replacement), id)
}

fun PaywallActivity.trackOk(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    trackReplacement(type, id, "ok", screen)
}

fun PaywallActivity.trackClose(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    trackReplacement(type, id, "close", screen)
}

fun PaywallActivity.trackRetry(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    trackReplacement(type, id, "retry", screen)
}

fun PaywallActivity.trackManageSubscription(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    trackReplacement(type, id, "manage_subscription", screen)
}

fun PaywallActivity.trackFreeSample(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    trackReplacement(type, id, "free_sample", screen)
}
