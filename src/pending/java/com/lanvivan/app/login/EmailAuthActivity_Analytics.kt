package com.lanvivan.app.login

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Click events take optional type, id and screen params, all defaulting to null; the literal name
 * is what analytics receives, so renaming it splits the event.
 */
fun EmailAuthActivity.trackConfirmLegal(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        name = "confirm_legal",
        type = type,
        id = id,
        screenParams = screen
    )
}

fun EmailAuthActivity.trackConfirmMailingSubscription(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        name = "confirm_mailing_subscription",
        type = type,
        id = id,
        screenParams = screen
    )
}

fun EmailAuthActivity.trackLogin(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        name = "login",
        type = type,
        id = id,
        screenParams = screen
    )
}

/**
 * Screen events send only a name and id, without type or screen params.
 */
fun EmailAuthActivity.trackLoginEmail(id: String? = null) {
    TrackingAdapter.trackScreen(name = "login_email", id = id)
}

/**
 * id has no default here, so every caller must pass it, even as null.
 */
fun EmailAuthActivity.trackLoginPartnerEmail(id: String?) {
    TrackingAdapter.trackScreen(name = "login_partner_email", id = id)
}

fun EmailAuthActivity.trackRegister(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        name = "register",
        type = type,
        id = id,
        screenParams = screen
    )
}

fun EmailAuthActivity.trackRestoreAccount(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        name = "restore_account",
        type = type,
        id = id,
        screenParams = screen
    )
}

fun EmailAuthActivity.trackRestorePassword(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick(
        name = "restore_password",
        type = type,
        id = id,
        screenParams = screen
    )
}
