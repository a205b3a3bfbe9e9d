/*
 * Groups session metadata, playlist and track into one value that a media item carries as its tag.
 */
package com.lanvivan.app.audio2.utils

import android.support.v4.media.MediaMetadataCompat
import com.lanvivan.domain.model.Audio2Playlist

data class ExoplayerCustomTag(val androidMetadata: MediaMetadataCompat,
                              val playlist: Audio2Playlist,
                              val track: Audio2Playlist.AvailableTrack)
