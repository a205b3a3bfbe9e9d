/*
 * Function object selecting a playback state's error code, which may be null.
 */
package com.lanvivan.app.audio2.ui

import android.support.v4.media.session.PlaybackStateCompat

private object PlaybackErrorCodeSelector : (PlaybackStateCompat) -> Int? {
    override fun invoke(value: PlaybackStateCompat): Int? = value.errorCode
}
