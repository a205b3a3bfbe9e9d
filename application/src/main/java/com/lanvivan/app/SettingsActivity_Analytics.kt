/*
 * Extension functions on SettingsActivity that report settings interactions to TrackingAdapter.
 * Each click helper forwards its optional type, id and screen to trackClick under its own fixed
 * key, and trackSettings records a screen view instead.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Every parameter defaults to null, so a caller can pass only the values it has, for example
 * trackSubscription(id = "x") sends a null type and a null screen.
 */
fun SettingsActivity.trackSubscription(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("subscription", type, id, screen)

/**
 * The first argument of trackClick is the only thing that tells these click events apart, so each
 * helper keeps its own distinct string key.
 */
fun SettingsActivity.trackDevices(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("devices", type, id, screen)

fun SettingsActivity.trackFamilyManagement(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("family_management", type, id, screen)

fun SettingsActivity.trackFriendFinder(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("friend_finder", type, id, screen)

fun SettingsActivity.trackHelp(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("help", type, id, screen)

fun SettingsActivity.trackLogOut(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("log_out", type, id, screen)

fun SettingsActivity.trackManageSubscription(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("manage_subscription", type, id, screen)

fun SettingsActivity.trackNotificationSettings(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("notification_settings", type, id, screen)

fun SettingsActivity.trackOfflineSettings(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("offline_settings", type, id, screen)

fun SettingsActivity.trackPromoSubscription(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("promo_subscription", type, id, screen)

fun SettingsActivity.trackReaderSettings(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("reader_settings", type, id, screen)

fun SettingsActivity.trackRestoreSubscription(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("restore_subscription", type, id, screen)

/**
 * This is the one helper that reports a screen view rather than a click, and it takes only an
 * optional id, with no type or screen.
 */
fun SettingsActivity.trackSettings(
    id: String? = null
) = TrackingAdapter.trackScreen("settings", id)

fun SettingsActivity.trackSubscribe(
    type: String? = null,
    id: String? = null,
    screen: ScreenParams? = null
) = TrackingAdapter.trackClick("subscribe", type, id, screen)
