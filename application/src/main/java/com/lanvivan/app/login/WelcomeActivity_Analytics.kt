/*
 * Welcome-screen analytics helpers that build event names at run time and forward them to
 * TrackingAdapter as clicks or as a screen view.
 */
package com.lanvivan.app.login

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun WelcomeActivity.trackFormattedEvent(
    type: String? = null,
    id: String? = null,
    replacement: String,
    screen: ScreenParams? = null
) {
    // Formatting with "%s" yields replacement itself, so the click is tracked under exactly that
    // name.
    TrackingAdapter.trackClick(String.format("%s", replacement), type, id, screen)
}

fun WelcomeActivity.trackIntroEvent(id: String?, replacement: String) {
    // The screen name is the prefix plus replacement: "2" becomes "intro_2".
    TrackingAdapter.trackScreen(String.format("intro_%s", replacement), id)
}

fun WelcomeActivity.trackWithTitle(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) {
    // When currentPageName() returns null nothing is tracked; otherwise its string form becomes
    // the click event name.
    currentPageName()?.toString()?.let { title ->
        TrackingAdapter.trackClick(String.format("%s", title), type, id, screen)
    }
}
