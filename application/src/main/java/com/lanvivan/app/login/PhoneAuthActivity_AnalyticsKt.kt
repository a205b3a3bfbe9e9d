/*
 * Defines extension functions on PhoneAuthActivity that send fixed event names to TrackingAdapter.
 * Screen views go through trackScreen with an optional id, and clicks go through trackClick with
 * optional type, id and screen parameters. The bodies never use the receiver, so it only limits
 * where these helpers can be called.
 */
package com.lanvivan.app.login

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun PhoneAuthActivity.trackLoginPartnerPhone(id: String?) {
    TrackingAdapter.trackScreen("login_partner_phone", id)
}

/**
 * All three parameters default to null, so a caller passes only the ones it has, and
 * TrackingAdapter gets null for the rest.
 */
fun PhoneAuthActivity.trackGetCode(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("get_code", type, id, screen)
}

fun PhoneAuthActivity.trackLoginPhone(id: String? = null) {
    TrackingAdapter.trackScreen("login_phone", id)
}

fun PhoneAuthActivity.trackRestoreAccount(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("restore_account", type, id, screen)
}

fun PhoneAuthActivity.trackResendCode(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("resend_code", type, id, screen)
}

fun PhoneAuthActivity.trackConfirmLegal(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("confirm_legal", type, id, screen)
}

fun PhoneAuthActivity.trackRegister(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("register", type, id, screen)
}

fun PhoneAuthActivity.trackLogin(type: String? = null, id: String? = null, screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("login", type, id, screen)
}
