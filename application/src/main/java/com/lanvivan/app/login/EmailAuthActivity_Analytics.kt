/*
 * Analytics extensions for the email auth screen. Clicks go through TrackingAdapter.trackClick
 * with a fixed control name, and screen views through trackScreen with a fixed screen name. The
 * optional object type, id and screen parameters default to null.
 */
package com.lanvivan.app.login

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Only the control string differs between the click trackers, and the caller's arguments pass
 * through unchanged.
 */
fun EmailAuthActivity.trackConfirmLegal(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        control = "confirm_legal",
        objectType = type,
        objectId = id,
        screenParams = screen
    )
}

fun EmailAuthActivity.trackConfirmMailingSubscription(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        control = "confirm_mailing_subscription",
        objectType = type,
        objectId = id,
        screenParams = screen
    )
}

/**
 * LoginOrRegisterActivity has a screen tracker also named trackLogin, and the receiver type
 * decides which one runs.
 */
fun EmailAuthActivity.trackLogin(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        control = "login",
        objectType = type,
        objectId = id,
        screenParams = screen
    )
}

/**
 * Records a screen view rather than a click, so only an id is passed along.
 */
fun EmailAuthActivity.trackLoginEmail(id: String? = null) {
    TrackingAdapter.trackScreen(screen = "login_email", id = id)
}

/**
 * Unlike trackLoginEmail, id has no default, so callers must pass it even when it is null.
 */
fun EmailAuthActivity.trackLoginPartnerEmail(id: String?) {
    TrackingAdapter.trackScreen(screen = "login_partner_email", id = id)
}

fun EmailAuthActivity.trackRegister(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        control = "register",
        objectType = type,
        objectId = id,
        screenParams = screen
    )
}

fun EmailAuthActivity.trackRestoreAccount(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        control = "restore_account",
        objectType = type,
        objectId = id,
        screenParams = screen
    )
}

fun EmailAuthActivity.trackRestorePassword(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        control = "restore_password",
        objectType = type,
        objectId = id,
        screenParams = screen
    )
}
