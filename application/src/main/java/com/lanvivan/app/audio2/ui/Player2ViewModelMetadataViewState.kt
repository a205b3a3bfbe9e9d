package com.lanvivan.app.audio2.ui

import android.support.v4.media.MediaMetadataCompat
import com.lanvivan.app.audio2.utils.isEmpty
import com.lanvivan.app.audio2.utils.isTrackFirst
import com.lanvivan.app.audio2.utils.isTrackLast

/**
 * Builds the metadata view state from one metadata snapshot and the playing flag. The arguments
 * are passed by position, so their order must match the MetadataViewState constructor.
 */
internal fun invokeWith(
    metadata: MediaMetadataCompat,
    isPlaying: Boolean
): Player2ViewModel.MetadataViewState {
    return Player2ViewModel.MetadataViewState(
        metadata.isEmpty(),
        metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER),
        metadata.isTrackFirst(),
        metadata.isTrackLast(),
        metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
        isPlaying
    )
}
