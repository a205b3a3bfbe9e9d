/*
 * Analytics helpers for SocialAuthActivity. Each helper forwards a fixed event name to
 * TrackingAdapter: legal confirmation, mailing subscription consent and register are click events,
 * and login_social is a screen view.
 */
package com.lanvivan.app.login

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

fun SocialAuthActivity.trackConfirmLegal(type: String? = null,
                                         id: String? = null,
                                         screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("confirm_legal", type, id, screen)
}

fun SocialAuthActivity.trackConfirmMailingSubscription(type: String? = null,
                                                       id: String? = null,
                                                       screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("confirm_mailing_subscription", type, id, screen)
}

/**
 * Unlike the click helpers, id has no default, so every caller passes it explicitly, even when it
 * is null.
 */
fun SocialAuthActivity.trackLoginSocial(id: String?) {
    TrackingAdapter.trackScreen("login_social", id)
}

fun SocialAuthActivity.trackRegister(type: String? = null,
                                     id: String? = null,
                                     screen: ScreenParams? = null) {
    TrackingAdapter.trackClick("register", type, id, screen)
}
