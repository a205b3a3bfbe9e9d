/*
 * Finds the speed custom action in a playback state and rebuilds it from its extras, throwing
 * IllegalStateException when the state lacks one.
 */
package com.lanvivan.app.audio2.utils

import android.support.v4.media.session.PlaybackStateCompat
import com.lanvivan.app.audio2.common.CustomActions

fun PlaybackStateCompat.getActionSpeed(): CustomActions.Speed {
    val action = customActions.find { it.action == "com.lanvivan.action.SPEED" }
    return action?.let { CustomActions.Speed.fromBundle(it.action, it.extras) }
        ?: throw IllegalStateException("PlaybackState doesn't contain action speed")
}
