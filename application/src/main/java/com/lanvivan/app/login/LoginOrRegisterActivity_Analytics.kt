/*
 * Analytics extensions for the login-or-register screen. Four of them record fixed screen names
 * via trackScreen, and one records a click named after the screen title.
 */
package com.lanvivan.app.login

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun LoginOrRegisterActivity.trackLoginProfile(id: String? = null) {
    TrackingAdapter.trackScreen(screen = "login_profile", id = id)
}

fun LoginOrRegisterActivity.trackLogin(id: String? = null) {
    TrackingAdapter.trackScreen(screen = "login", id = id)
}

fun LoginOrRegisterActivity.trackLoginTrial(id: String? = null) {
    TrackingAdapter.trackScreen(screen = "login_trial", id = id)
}

fun LoginOrRegisterActivity.trackMyBooks(id: String? = null) {
    TrackingAdapter.trackScreen(screen = "my_books", id = id)
}

fun LoginOrRegisterActivity.trackWithTitle(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    // Nothing is tracked when screenTitle is null; the "%s" format gives the title string itself
    // as the control name.
    screenTitle?.toString()?.let { name ->
        TrackingAdapter.trackClick(
            control = String.format("%s", name),
            objectType = type,
            objectId = id,
            screenParams = screen
        )
    }
}
