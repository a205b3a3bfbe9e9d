/*
 * Reads and writes audiobook-specific fields on session metadata under custom string keys, each
 * getter pairing with the setter on the same key, and answers whether the current track is first
 * or last.
 */
package com.lanvivan.app.audio2.utils

import android.support.v4.media.MediaMetadataCompat

fun MediaMetadataCompat.getAudiobookId(): String? = getString("com.lanvivan.metadata.AUDIOBOOK_ID")
fun MediaMetadataCompat.getAudiobookChapterOffset(): Long = getLong("com.lanvivan.metadata.AUDIOBOOK_CHAPTER_OFFSET")
fun MediaMetadataCompat.getAudiobookFullDuration(): Long = getLong("com.lanvivan.metadata.AUDIOBOOK_FULL_DURATION")

fun MediaMetadataCompat.isEmpty(): Boolean = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null
/**
 * Track numbers count from 0, so with 5 tracks the last is 4; metadata without a media id counts
 * as both first and last.
 */
fun MediaMetadataCompat.isTrackFirst(): Boolean = isEmpty() || getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER) == 0L
fun MediaMetadataCompat.isTrackLast(): Boolean = isEmpty() || getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER) ==
        getLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS) - 1

fun MediaMetadataCompat.Builder.setAudiobookId(value: String) { putString("com.lanvivan.metadata.AUDIOBOOK_ID", value) }
fun MediaMetadataCompat.Builder.setAudiobookChapterOffset(value: Long) { putLong("com.lanvivan.metadata.AUDIOBOOK_CHAPTER_OFFSET", value) }
fun MediaMetadataCompat.Builder.setAudiobookFullDuration(value: Long) { putLong("com.lanvivan.metadata.AUDIOBOOK_FULL_DURATION", value) }
