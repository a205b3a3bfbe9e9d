/*
 * Reacts to the end of playback. A preview playlist is reported to handleError as
 * PreviewEndException. Any other item launches a coroutine that marks a readable current audiobook
 * FINISHED, saves 0 for its uuid and cancels its download. The assisted Factory supplies the
 * scope, audiobook flow, player and error callback, while Dagger injects the usecases. Failures in
 * the coroutine are only logged, never passed to handleError.
 */
package com.lanvivan.app.audio2.service

import com.lanvivan.app.audio2.service.errors.PreviewEndException
import com.lanvivan.app.audio2.utils.toAudio2Playlist
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.usecase.audiobook.ChangeAudiobookStateUsecase
import com.lanvivan.domain.usecase.audiobook.SaveAudiobookUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.google.android.exoplayer2.Player
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

private const val TAG = "PlaybackEndHandler"

class PlaybackEndHandler @AssistedInject constructor(
    private val downloadUsecase: DownloadUsecase,
    private val saveAudiobookUsecase: SaveAudiobookUsecase,
    private val changeAudiobookStateUsecase: ChangeAudiobookStateUsecase,
    @Assisted private val coroutineScope: CoroutineScope,
    @Assisted private val currentAudiobook: StateFlow<Audiobook?>,
    @Assisted private val player: Player,
    @Assisted private val handleError: (Throwable) -> Unit,
) {

    fun onPlaybackEnded() {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "onPlaybackEnded()", null)
        }
        // Read when the method is called. A null item makes the playlist null, which takes the
        // non-preview branch.
        val mediaItem = player.currentMediaItem
        val playlist = mediaItem?.toAudio2Playlist()
        if (playlist?.isPreview == true) {
            handleError.invoke(PreviewEndException)
        } else {
            coroutineScope.launch {
                handleAudiobookEnd()
            }
        }
    }

    private suspend fun handleAudiobookEnd() {
        // Reads the flow once when the coroutine starts, not when playback ended.
        val audiobook = currentAudiobook.value
        try {
            // A null or unreadable audiobook skips every step.
            if (audiobook?.isReadable == true) {
                val audiobookWithNewState =
                    changeAudiobookStateUsecase.executeSuspend(audiobook, ICard.State.FINISHED)
                saveAudiobookUsecase.saveProgressAndSpeed(audiobook.uuid, 0)
                // Cancels using the copy returned with the new state, not the original snapshot.
                downloadUsecase.cancelDownload(audiobookWithNewState)
            }
        } catch (e: Exception) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "handleAudiobookEnd(): ", e)
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(
            coroutineScope: CoroutineScope,
            currentAudiobook: StateFlow<Audiobook?>,
            player: Player,
            handleError: (Throwable) -> Unit,
        ): PlaybackEndHandler
    }
}
