/*
 * Turns periodic playback-position ticks into PlaybackPeriod records. A PlaybackPositionTimer
 * reports position, state and speed every updateRateRealSec seconds, and each report goes to
 * handlePositionUpdate. That method closes the open period and, if the player is playing, opens a
 * new one stamped with elapsed real time, speed and book position. A report that looks like an
 * early repeat of steady playback is ignored, so the open period keeps growing. The open period is
 * the only mutable state and is touched only from the scope on the Main dispatcher. release
 * cancels that scope and the position timer.
 */
package com.lanvivan.app.audio2.service.tracking

import android.os.SystemClock
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.lanvivan.app.audio2.common.PlaybackPositionTimer
import com.lanvivan.app.audio2.utils.customTag
import com.lanvivan.app.audio2.utils.toAudio2Track
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.toSecondsRounded
import com.lanvivan.domain.model.Audio2Playlist
import com.lanvivan.domain.model.Audiobook
import com.google.android.exoplayer2.Player
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Выделяет из обновлений позиции PlaybackPositionTimer непрерывные периоды проигрывания
 * книги с постоянной скоростью и отправляет их в [periods].
 * Периоды длиннее двух интервалов обновления пропускаются.
 */
class PlaybackPeriodTimer(
    private val positionTimer: PlaybackPositionTimer,
    private val player: Player,
    private val currentAudiobook: StateFlow<Audiobook?>,
    private val updateRateRealSec: Int,
    private val getElapsedRealTime: () -> Long,
) {

    /**
     * Every position update is handled on the main thread, so periodStart is read and written from
     * one thread only. SupervisorJob stops one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends. A new collector receives the latest
     * period, and a slow collector loses older buffered ones.
     */
    private val mutablePeriods = MutableSharedFlow<PlaybackPeriod>(
        replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val periods: Flow<PlaybackPeriod> = mutablePeriods

    /**
     * Holds the open period. It is null while not playing, or when no audiobook or tagged media
     * item was available at the last tick.
     */
    private var periodStart: PeriodStart? = null

    init {
        positionTimer.getState()
            .onEach { state ->
                handlePositionUpdate(state.positionMs, state.state, state.speed)
            }
            .launchIn(scope)
    }

    /**
     * Production wiring: the update period in ms is the rate times 1000 (60 gives 60000). The
     * clock is SystemClock.elapsedRealtime, which is monotonic and keeps counting through deep
     * sleep.
     */
    constructor(
        mediaController: MediaControllerCompat,
        player: Player,
        currentAudiobook: StateFlow<Audiobook?>,
        updateRateRealSec: Int,
    ) : this(
        positionTimer = PlaybackPositionTimer(
            mediaController = mediaController,
            updatePeriodMs = updateRateRealSec * 1000L,
            considerSpeed = false,
        ),
        player = player,
        currentAudiobook = currentAudiobook,
        updateRateRealSec = updateRateRealSec,
        getElapsedRealTime = { SystemClock.elapsedRealtime() },
    )

    /**
     * The order of steps matters. The early-update check must see the still-open period. Otherwise
     * the old period is finished and cleared before a new one starts. A pause or stop therefore
     * closes the period and leaves none open.
     */
    private suspend fun handlePositionUpdate(position: Long, state: Int, speed: Float) {
        val periodStart = this.periodStart
        if (isTooFastPeriodUpdate(periodStart, state, position, speed)) return
        if (periodStart != null) {
            finishPeriod(periodStart)
            this.periodStart = null
        }
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            startPeriod(position, speed)
        }
    }

    private fun startPeriod(newPositionMs: Long, newSpeed: Float) {
        val audiobook = currentAudiobook.value
        if (audiobook == null) {
            // With no audiobook no period is opened, so the next tick has nothing to finish.
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "startPeriod(): No audiobook", null)
            }
            return
        }
        val mediaItem = player.currentMediaItem
        val customTag = mediaItem?.customTag
        if (customTag == null) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "startPeriod(): No current media item", null)
            }
            return
        }
        // The first tag component is ignored. The playlist supplies the book URN, and the track
        // supplies the offset used to turn the item position into a book position.
        val (_, playlist, track) = customTag
        val card = audiobook.card
        periodStart = PeriodStart(
            audiobookUuid = audiobook.uuid,
            audioCardUuid = card?.uuid,
            audiobookUrn = playlist.bookUrn,
            time = getElapsedRealTime(),
            speed = newSpeed,
            audiobookPositionSec = track.getAudiobookPositionSec(newPositionMs),
        )
    }

    /**
     * Closes a period and emits it, or drops it. Real elapsed time is converted to seconds and
     * compared with twice the update rate: with a rate of 60, 121 s is dropped and 120 s passes.
     * Book seconds are then derived from real time and speed.
     */
    private suspend fun finishPeriod(periodStart: PeriodStart) {
        val realDurationMs = getRealDurationMs(periodStart)
        val realDurationSec = realDurationMs.toSecondsRounded()
        if (realDurationSec > updateRateRealSec * 2) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    TAG,
                    "finishPeriod(): Too large playback period, " +
                        "update every $updateRateRealSec sec, " +
                        "but period was $realDurationSec sec, so skip it. " +
                        "periodStart: $periodStart",
                    null,
                )
            }
            return
        }
        val durationSec = getDurationSec(realDurationMs, periodStart)
        // A zero result, for example at speed 0, yields no period.
        if (durationSec <= 0) return
        val playbackPeriod = PlaybackPeriod(
            audiobookUuid = periodStart.audiobookUuid,
            audioCardUuid = periodStart.audioCardUuid,
            audiobookUrn = periodStart.audiobookUrn,
            startAudiobookPositionSec = periodStart.audiobookPositionSec,
            realDurationSec = realDurationSec,
            durationSec = durationSec,
            speed = periodStart.speed,
        )
        mutablePeriods.emit(playbackPeriod)
    }

    private fun getRealDurationMs(periodStart: PeriodStart): Long {
        return getElapsedRealTime() - periodStart.time
    }

    /**
     * Book seconds are real milliseconds times the speed recorded at the start, converted to
     * seconds. For example, 40000 ms at 2.0 gives 80 s.
     */
    private fun getDurationSec(realDurationMs: Long, periodStart: PeriodStart): Int {
        return (realDurationMs * periodStart.speed).toLong().toSecondsRounded()
    }

    /**
     * Returns true only when the tick continues the open period unchanged. That means the player
     * is still playing at the same speed and on the same audiobook, and less than rate minus 2
     * real seconds have passed (under 58 for 60). It also requires the new book position to match
     * the expected end. A null period or a missing track gives false, so the period is finished
     * normally.
     */
    private fun isTooFastPeriodUpdate(
        periodStart: PeriodStart?,
        newState: Int,
        newPositionMs: Long,
        newSpeed: Float,
    ): Boolean {
        if (periodStart == null) return false
        val realDurationMs = getRealDurationMs(periodStart)
        val realDurationSec = realDurationMs.toSecondsRounded()
        val startAudiobookPositionSec = periodStart.audiobookPositionSec
        val durationSec = getDurationSec(realDurationMs, periodStart)
        val endAudiobookPositionSec = startAudiobookPositionSec + durationSec
        val mediaItem = player.currentMediaItem
        val track = mediaItem?.toAudio2Track()
        if (track == null) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "isTooFastPeriodUpdate(): No current media item", null)
            }
            return false
        }
        val currentAudiobookPositionSec = track.getAudiobookPositionSec(newPositionMs)
        // Both positions are whole seconds, so a difference below 1 means they are equal. For
        // example, start 100 plus 30000 ms at 1.0 expects 130; a reported 130 keeps the period
        // open.
        val isTooFastPeriodUpdate =
            newState == PlaybackStateCompat.STATE_PLAYING &&
                newSpeed == periodStart.speed &&
                currentAudiobook.value?.uuid == periodStart.audiobookUuid &&
                realDurationSec < updateRateRealSec - 2 && // position changes too fast
                abs(currentAudiobookPositionSec - endAudiobookPositionSec) < 1
        if (isTooFastPeriodUpdate) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    TAG,
                    "isTooFastPeriodUpdate(): " +
                        "found too fast period update: realDuration was " +
                        "$realDurationSec sec, " +
                        "but period update rate is $updateRateRealSec sec",
                    null,
                )
            }
        }
        return isTooFastPeriodUpdate
    }

    /**
     * The track offset plus the position inside the item: an offset of 3600 and 125000 ms gives
     * 3725.
     */
    private fun Audio2Playlist.Track.getAudiobookPositionSec(itemPositionMs: Long): Int {
        return offsetSec.toInt() + itemPositionMs.toSecondsRounded()
    }

    /**
     * Any open period is discarded without being emitted. After cancel, the scope never runs
     * again, so the instance cannot be restarted.
     */
    fun release() {
        scope.cancel()
        positionTimer.release()
    }

    private data class PeriodStart(
        val audiobookUuid: String,
        val audioCardUuid: String?,
        val audiobookUrn: String,
        val time: Long,
        val speed: Float,
        val audiobookPositionSec: Int,
    )

    /**
     * realDurationSec counts wall-clock seconds. durationSec counts book seconds after applying
     * speed.
     */
    data class PlaybackPeriod(
        val audiobookUuid: String,
        val audioCardUuid: String?,
        val audiobookUrn: String,
        val startAudiobookPositionSec: Int,
        val realDurationSec: Int,
        val durationSec: Int,
        val speed: Float,
    ) {
        /**
         * For example, 100 plus 90 gives 190. ListeningTracker stores this value as toSec.
         */
        val endAudiobookPositionSec: Int
            get() = startAudiobookPositionSec + durationSec
    }

    companion object {
        private const val TAG = "PlaybackPeriodTimer"
    }
}
