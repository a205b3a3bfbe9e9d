/*
 * Keeps the buffered position of the current chapter published in
 * audio2ServiceConnection.duration. init collects playbackStateFlow. While no update loop is
 * active and the state is buffering, playing or paused, it launches one; otherwise it writes a
 * single value at once. The loop rewrites the value every UPDATE_INTERVAL and ends after
 * MAX_IDLE_TIME of checks in a row without playing or buffering, after which the next qualifying
 * state starts a new loop.
 */
package com.lanvivan.app.audio2.service.tracking

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import com.lanvivan.app.audio2.common.Audio2ServiceConnection
import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker
import com.lanvivan.app.audio2.utils.getAudiobookId
import com.lanvivan.common.logger.Logger
import com.google.android.exoplayer2.Player
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Автоматически обновляет буферизованную позицию в зависимости от состояния воспроизведения.
 * Запускает периодические обновления при воспроизведении, буферизации или паузе,
 * останавливает через 10 секунд неактивности.
 */
class BufferedPositionTracker @AssistedInject constructor(
    private val audio2ServiceConnection: Audio2ServiceConnection,
    private val downloadTracker: Audio2DownloadTracker,
    @Assisted private val player: Player,
    @Assisted private val coroutineScope: CoroutineScope
) {
    /**
     * Holds the running update loop; a finished job reports isActive as false, so the next
     * qualifying state replaces it.
     */
    private var trackingJob: Job? = null

    init {
        coroutineScope.launch {
            audio2ServiceConnection.playbackStateFlow.collect { playbackState ->
                // Запускаем отслеживание если:
                // 1. Трекер не запущен или уже завершился
                // 2. И текущее состояние - воспроизведение/буферизация/пауза
                val shouldStartTracking = trackingJob?.isActive != true &&
                        (playbackState.state == STATE_BUFFERING || 
                         playbackState.state == STATE_PLAYING || 
                         playbackState.state == STATE_PAUSED)
                    
                if (shouldStartTracking) {
                    // A paused state also starts the loop, but inside the loop pause counts as
                    // idle, so the loop stops after about ten seconds unless playback resumes.
                    trackingJob = startBufferedPositionUpdate()
                } else {
                    updateBufferedPosition()
                }
            }
        }
    }

    private fun computeBufferedPosition(): Long {
        val audiobook = audio2ServiceConnection.metadata2.value
        // Without an audiobook id in metadata2, the result is 0.
        val audiobookId = audiobook.getAudiobookId() ?: return 0
        val chapterNumber = audiobook.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt() 
        val isFullyDownloaded = downloadTracker.isChapterDownloaded(audiobookId, chapterNumber)
        val exoPlayerBufferedPosition = player.bufferedPosition

        // A downloaded chapter reports its full duration. Otherwise ExoPlayer's buffered position
        // is snapped to the duration when it is less than 1000 ms short of it or beyond it.
        // Example: a duration of 300_000 and a buffered position of 299_400 differ by 600, so
        // 300_000 is returned.
        val bufferedPosition = when {
            // Случай 1: Файл полностью загружен
            isFullyDownloaded -> audiobook.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            // Случай 2: Файл частично загружен, но процент буфера достиг конца
            (audiobook.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) - exoPlayerBufferedPosition) < 1000 ->
                audiobook.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            // Случай 3: Файл частично загружен
            else -> exoPlayerBufferedPosition
        }
        return bufferedPosition
    }

    private fun startBufferedPositionUpdate(): Job {
        return coroutineScope.launch {
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, TAG, "start buffered position updates", null)
            }
            var idleTime = 0L
            // Idle time grows only on checks that find neither playing nor buffering, and any
            // active check resets it to 0. With 2000 ms steps, five idle checks in a row (2000 up
            // to 10000) end the loop.
            while (idleTime < MAX_IDLE_TIME) {
                updateBufferedPosition()
                delay(UPDATE_INTERVAL)
                // The flow's current value is read after each delay rather than collected, so a
                // state that comes and goes within one interval is not seen here.
                val playbackState = audio2ServiceConnection.playbackStateFlow.value
                val isActive = playbackState.state == STATE_BUFFERING ||
                        playbackState.state == STATE_PLAYING
                if (isActive) {
                    idleTime = 0L
                } else {
                    idleTime += UPDATE_INTERVAL
                }
            }
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, TAG, "stop buffered position updates after idle period", null)
            }
        }
    }

    private fun updateBufferedPosition() {
        val newBufferedPosition = computeBufferedPosition()
        // The buffered position, in milliseconds, is written into the connection's duration field.
        audio2ServiceConnection.duration.value = newBufferedPosition
    }

    @AssistedFactory
    interface Factory {
        fun create(
            player: Player,
            coroutineScope: CoroutineScope
        ): BufferedPositionTracker
    }

    companion object {
        private const val TAG = "BufferedPositionTracker"
        /** Интервал обновления буферизованной позиции  */
        private const val UPDATE_INTERVAL = 2000L

        /** Максимальное время бездействия перед остановкой отслеживания */
        private const val MAX_IDLE_TIME = 10000L
    }
}
