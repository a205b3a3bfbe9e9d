/*
 * Report player-screen interactions to TrackingAdapter, with one extension function on
 * Player2Activity per control. Each click function sends a fixed control name to
 * TrackingAdapter.trackClick, along with an object type, an object id and optional screen
 * parameters. The type defaults to "audiobook" and the id to the activity's audiobookUuid as text.
 * The one screen function reports the "player" screen through trackScreen instead. No state is
 * kept here, and callers decide when each event fires.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Default arguments are evaluated on every call, so id reflects the audiobookUuid the activity
 * holds at that moment. Passing id explicitly skips the toString call.
 */
fun Player2Activity.trackReadInPrivateOption(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    // A default applies only when the argument is omitted. A caller that passes null for type, id
    // or screen sends null, not "audiobook" or the uuid.
    TrackingAdapter.trackClick(control = "read_in_private_option", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackReadInPublicOption(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "read_in_public_option", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackRemoveFromDeviceOption(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "remove_from_device_option", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackRemoveFromLibraryOption(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "remove_from_library_option", objectType = type, objectId = id, screenParams = screen)
}

/**
 * This has the same shape as the option trackers, and only the control literal differs. Renaming
 * the function leaves the reported value unchanged, and each new tracker needs its own literal.
 */
fun Player2Activity.trackRewind(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "rewind", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackAddOption(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "add_option", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackClose(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "close", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackContents(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "contents", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackDownload(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "download", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackDownloadCancel(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "download_cancel", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackForward(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "forward", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackMinimize(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "minimize", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackNextChapter(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "next_chapter", objectType = type, objectId = id, screenParams = screen)
}

/**
 * Play and pause are separate functions, and neither reads playback state. The caller must pick
 * the one that matches the action taken.
 */
fun Player2Activity.trackPause(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "pause", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackPlay(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "play", objectType = type, objectId = id, screenParams = screen)
}

/**
 * Unlike the click trackers, this takes only an id and uses trackScreen with the fixed name
 * "player". No object type or ScreenParams are sent from here.
 */
fun Player2Activity.trackPlayerScreen(id: String? = audiobookUuid.toString()) {
    TrackingAdapter.trackScreen(screen = "player", id = id)
}

fun Player2Activity.trackPreviousChapter(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    TrackingAdapter.trackClick(control = "previous_chapter", objectType = type, objectId = id, screenParams = screen)
}

fun Player2Activity.trackProgress(
    type: String? = "audiobook",
    id: String? = audiobookUuid.toString(),
    screen: ScreenParams? = null
) {
    // This reports a tap on the progress control without any position value. It carries only the
    // type, id and screen fields that every other click sends.
    TrackingAdapter.trackClick(control = "progress", objectType = type, objectId = id, screenParams = screen)
}
