/*
 * Saves the listening position and playback speed of the current audiobook each time the position
 * timer emits. Construction starts collecting the timer's flow in the given scope, and stop()
 * releases the timer. Each save adds the chapter offset from the controller's metadata to the
 * emitted position, so the stored value counts from the start of the book. The last saved book id
 * and position go into a companion-level pair that any caller can look up by id.
 */
package com.lanvivan.app.audio2.service.tracking

import android.support.v4.media.session.MediaControllerCompat
import com.lanvivan.app.audio2.common.PlaybackPositionTimer
import com.lanvivan.app.audio2.utils.getAudiobookChapterOffset
import com.lanvivan.app.audio2.utils.getAudiobookId
import com.lanvivan.app.audio2.utils.toAudio2Playlist
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.usecase.audiobook.SaveAudiobookUsecase
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Player.STATE_ENDED
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ProgressTracker @AssistedInject constructor(
    private val saveAudiobookUsecase: SaveAudiobookUsecase,
    @Assisted private val mediaController: MediaControllerCompat,
    @Assisted private val player: Player,
    @Assisted coroutineScope: CoroutineScope,
) {
    /**
     * The timer is built with 10_000L and speed left out of account; each value its secondsFlow
     * emits becomes one saveProgress call.
     */
    private val positionTimer =
        PlaybackPositionTimer(mediaController, 10_000L, considerSpeed = false)

    init {
        positionTimer.secondsFlow
            .onEach { saveProgress(it) }
            .launchIn(coroutineScope)
    }

    /**
     * Releases the timer only; the collection launched in init belongs to the injected scope.
     */
    fun stop() {
        positionTimer.release()
    }

    suspend fun saveProgress(positionSec: Int) {
        // Checking the priority first means the log message is never built when DEBUG output is
        // filtered out.
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "saveProgress(): $positionSec", null)
        }

        // Saving is skipped only for an ended, non-preview item. If there is no current item, or
        // it maps to null, the comparison with false fails and saving goes ahead.
        if (player.playbackState == STATE_ENDED && player.currentMediaItem?.toAudio2Playlist()
                ?.isPreview == false
        ) {
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "saveProgress(): audiobook was ended and not in preview, return", null)
            }
            return
        }

        // Without metadata or an audiobook id there is nothing to store the progress against.
        val metadata = mediaController.metadata ?: return
        val audiobookId = metadata.getAudiobookId()
        if (audiobookId == null) {
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "saveProgress(): empty metadata, return", null)
            }
            return
        }

        // Example: an offset of 125500 gives 125 seconds, so an emitted position of 30 is saved as
        // 155.
        val trackOffsetSec =
            (metadata.getAudiobookChapterOffset() / 1000).toInt()
        val offsetPositionSec = positionSec + trackOffsetSec
        val playbackSpeed = player.playbackParameters.speed

        saveAudiobookUsecase.saveProgressAndSpeed(audiobookId, offsetPositionSec, playbackSpeed)
        // This is updated only after saveProgressAndSpeed returns, so a save that throws leaves
        // the previous pair in place.
        lastSavedPair = audiobookId to offsetPositionSec
    }

    @AssistedFactory
    interface Factory {
        fun create(
            mediaController: MediaControllerCompat,
            player: Player,
            coroutineScope: CoroutineScope,
        ): ProgressTracker
    }

    companion object {
        private const val TAG = "ProgressTracker"

        /**
         * Lives in the companion, so one value is shared by every tracker in the process; only
         * this class can write it.
         */
        var lastSavedPair: Pair<String, Int>? = null
            private set

        /**
         * Returns null when nothing has been saved yet or when the last save was for a different
         * audiobook.
         */
        fun getSavedPositionSec(audiobookId: String): Int? {
            return lastSavedPair?.takeIf { it.first == audiobookId }?.second
        }
    }
}
