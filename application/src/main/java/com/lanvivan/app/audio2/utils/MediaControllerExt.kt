/*
 * Turns audiobook playback, speed and sleep-timer requests into media-session transport calls,
 * packaging speed and timer as custom actions built by CustomActions.
 */
package com.lanvivan.app.audio2.utils

import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import com.lanvivan.app.audio2.common.CustomActions
import com.lanvivan.domain.model.Audiobook

fun MediaControllerCompat.TransportControls.playAudiobook(audiobook: Audiobook) {
    val extras = Bundle().apply {
        // The whole audiobook goes as a Serializable under the "audiobook" key, alongside its uuid
        // as the media id.
        putSerializable("audiobook", audiobook)
    }
    playFromMediaId(audiobook.uuid, extras)
}

fun MediaControllerCompat.TransportControls.setPlaybackSpeed(speed: Float) {
    val action = CustomActions.Speed(speed)
    sendCustomAction(action.actionKey, action.extras)
}

fun MediaControllerCompat.TransportControls.setSleepTimer(requestDuration: Long) {
    val action = CustomActions.Timer(requestDuration)
    sendCustomAction(action.actionKey, action.extras)
}
