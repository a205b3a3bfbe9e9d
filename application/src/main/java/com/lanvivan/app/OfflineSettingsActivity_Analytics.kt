/*
 * Extension functions that report the offline settings screen and its toggles to TrackingAdapter.
 * trackSettingsOfflineView sends the screen view. Each click function passes a fixed control name
 * for one of three media kinds (audiobooks, comics, books) across three settings: network data,
 * storing added items and removing finished ones. The object type defaults to "settings" rather
 * than null, so callers can leave it out.
 */
package com.lanvivan.app

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Only the id varies; the screen name is fixed.
 */
fun OfflineSettingsActivity.trackSettingsOfflineView(
        id: String? = null
) = TrackingAdapter.trackScreen(screen = "settings_offline", id = id)

/**
 * Named arguments bind by parameter name, so their order here cannot swap values.
 */
fun OfflineSettingsActivity.trackNetworkDataAudiobooks(
        type: String? = "settings",
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick(
        control = "network_data_audiobooks",
        objectType = type,
        objectId = id,
        screenParams = screen
)

/**
 * Passing an explicit null type overrides the "settings" default, and the type is then sent as
 * null.
 */
fun OfflineSettingsActivity.trackNetworkDataComics(
        type: String? = "settings",
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick(
        control = "network_data_comics",
        objectType = type,
        objectId = id,
        screenParams = screen
)

fun OfflineSettingsActivity.trackNetworkDataBooks(
        type: String? = "settings",
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick(
        control = "network_data_books",
        objectType = type,
        objectId = id,
        screenParams = screen
)

/**
 * The store_added functions differ only in the media suffix of the control name.
 */
fun OfflineSettingsActivity.trackStoreAddedAudiobooks(
        type: String? = "settings",
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick(
        control = "store_added_audiobooks",
        objectType = type,
        objectId = id,
        screenParams = screen
)

fun OfflineSettingsActivity.trackStoreAddedComics(
        type: String? = "settings",
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick(
        control = "store_added_comics",
        objectType = type,
        objectId = id,
        screenParams = screen
)

fun OfflineSettingsActivity.trackStoreAddedBooks(
        type: String? = "settings",
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick(
        control = "store_added_books",
        objectType = type,
        objectId = id,
        screenParams = screen
)

/**
 * The removal toggles follow the same pattern, with the removed_finished prefix.
 */
fun OfflineSettingsActivity.trackRemovedFinishedAudiobooks(
        type: String? = "settings",
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick(
        control = "removed_finished_audiobooks",
        objectType = type,
        objectId = id,
        screenParams = screen
)

fun OfflineSettingsActivity.trackRemovedFinishedComics(
        type: String? = "settings",
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick(
        control = "removed_finished_comics",
        objectType = type,
        objectId = id,
        screenParams = screen
)

fun OfflineSettingsActivity.trackRemovedFinishedBooks(
        type: String? = "settings",
        id: String? = null,
        screen: ScreenParams? = null
) = TrackingAdapter.trackClick(
        control = "removed_finished_books",
        objectType = type,
        objectId = id,
        screenParams = screen
)
