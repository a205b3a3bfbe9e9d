package com.lanvivan.app.audio2.utils

import android.support.v4.media.MediaMetadataCompat
import com.lanvivan.domain.model.Audio2Playlist
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

val MediaItem.androidMetadata get() = customTag.androidMetadata

val MediaItem.audio2Playlist get() = customTag.playlist

val MediaItem.audio2Track get() = customTag.track

/**
 * Throws IllegalStateException when the item has no playback properties or its tag isn't an
 * ExoplayerCustomTag, so items must be built with withCustomTag.
 */
val MediaItem.customTag: ExoplayerCustomTag get() =
    playbackProperties?.tag as? ExoplayerCustomTag
            ?: throw IllegalStateException("Exoplayer mediaItem with id $mediaId doesn't have custom tag.")

/**
 * Snapshot of the current queue, empty when mediaItemCount is 0.
 */
val Player.mediaItems: List<MediaItem> get() = (0 until mediaItemCount).map { getMediaItemAt(it) }

fun MediaItem.Builder.withCustomTag(androidMetadata: MediaMetadataCompat,
                                    playlist: Audio2Playlist,
                                    track: Audio2Playlist.AvailableTrack) =
    setTag(ExoplayerCustomTag(androidMetadata, playlist, track))

/** The item's metadata for the session, or null for an item built without withCustomTag. */
fun MediaItem.toAndroidMetadata(): MediaMetadataCompat? = (localConfiguration?.tag as? ExoplayerCustomTag)?.androidMetadata

/** The playlist the item belongs to, or null for an item built without withCustomTag. */
fun MediaItem.toAudio2Playlist(): Audio2Playlist? = (localConfiguration?.tag as? ExoplayerCustomTag)?.playlist

/** Throws like [customTag] for an item built without withCustomTag. */
fun MediaItem.toAudio2Track(): Audio2Playlist.AvailableTrack = audio2Track
