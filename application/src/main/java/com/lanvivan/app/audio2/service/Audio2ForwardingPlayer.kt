/*
 * Wraps a Player so seek-forward and seek-back jump by the amounts in the player preferences and
 * carry across item boundaries. The playlist is treated as one continuous timeline. Item lengths
 * come from each media item's metadata, not from the player. A duration of zero or less stops the
 * seek partway with a warning. The wrapper also restarts an ended item when asked for its default
 * position, and it runs onStop after every stop.
 */
package com.lanvivan.app.audio2.service

import android.support.v4.media.MediaMetadataCompat
import com.lanvivan.app.audio2.utils.toAndroidMetadata
import com.lanvivan.app.preferences.PlayerPreferences
import com.lanvivan.common.logger.Logger
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import kotlin.math.max
import kotlin.math.min

class Audio2ForwardingPlayer(
    player: Player,
    private val onStop: () -> Unit,
) : ForwardingPlayer(player) {

    /**
     * Gives 0 when there is no current item or no converted metadata, and both seek methods treat
     * 0 as an error.
     */
    private fun getCurrentDuration(): Long = currentMediaItem
        ?.toAndroidMetadata()?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        ?: 0L

    /**
     * Example: at 50 000 ms with a 30 000 ms jump in a 60 000 ms item, the target 80 000 exceeds
     * 60 000, so playback moves to the next item at 20 000. On the last item, min clamps the
     * target to the item's end. Unseekable items are ignored.
     */
    override fun seekForward() {
        val fastForwardMs = PlayerPreferences.playerFastForwardMs
        if (super.isCurrentMediaItemSeekable()) {
            var seekPosition = currentPosition + fastForwardMs
            var duration = getCurrentDuration()
            if (duration <= 0L) {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "seekForward(): duration was <= 0", null)
                }
                return
            }
            // Carry the overshoot over into the following items
            while (seekPosition > duration && super.hasNextMediaItem()) {
                seekPosition -= duration
                // The duration must be read again after moving, because getCurrentDuration reports
                // the new current item.
                super.seekToNextMediaItem()
                duration = getCurrentDuration()
                if (duration <= 0L) {
                    val priority = Logger.Priority.WARNING
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "seekForward(): duration was <= 0", null)
                    }
                    return
                }
            }
            super.seekTo(min(seekPosition, duration))
        }
    }

    @Suppress("DuplicatedCode")
    override fun seekBack() {
        val rewindMs = PlayerPreferences.playerRewindMs
        if (super.isCurrentMediaItemSeekable()) {
            // Example: at 10 000 ms with a 30 000 ms rewind, the target is -20 000. If the
            // previous item lasts 60 000, playback lands there at 40 000. On the first item, max
            // clamps the target to 0.
            var seekPosition = currentPosition - rewindMs
            // Carry the remaining rewind back into the preceding items
            while (seekPosition < 0 && super.hasPreviousMediaItem()) {
                // The move happens before the duration is read, so the duration added is the
                // previous item's length.
                super.seekToPreviousMediaItem()
                val duration = getCurrentDuration()
                if (duration <= 0L) {
                    val priority = Logger.Priority.WARNING
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "seekBack(): duration was <= 0", null)
                    }
                    return
                }
                seekPosition += duration
            }
            super.seekTo(max(seekPosition, 0L))
        }
    }

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        // Seeking to the default position of the ended item restarts playback from the start
        if (playbackState == Player.STATE_ENDED && mediaItemIndex == currentMediaItemIndex && positionMs == C.TIME_UNSET) {
            // Index 0 is the playlist's first item, whichever item had ended.
            super.seekTo(0, 0)
        } else {
            super.seekTo(mediaItemIndex, positionMs)
        }
    }

    override fun stop() {
        super.stop()
        onStop()
    }

    companion object {

        private const val TAG = "Audio2ForwardingPlayer"
    }
}
