/*
 * Runs a sleep timer that stops playback through a media controller, either after a fixed duration
 * or when the current chapter ends. Each start method records a TimerState, reports it through the
 * callback, and launches a coroutine that replaces and cancels any earlier timer job. The
 * coroutine ticks about once a second, pushing a TimerStateWithTime with the remaining time, then
 * calls a synchronized stop method that resets state to Disabled and stops transport. After
 * release cancels the scope, coroutines launched on it are cancelled at once.
 */
package com.lanvivan.app.audio2.service.timer

import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.lanvivan.app.audio2.utils.getActionSpeed
import com.lanvivan.common.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sleep Timer
 */
internal class SleepTimer(
    private val mediaController: MediaControllerCompat,
    private val onTimerChanged: (TimerStateWithTime) -> Unit,
) {
    companion object {
        /**
         * One second, in milliseconds
         */
        private const val MILLIS_IN_SECOND = 1000L
    }

    /**
     * SupervisorJob keeps an exception in one timer coroutine, such as the require in
     * timeUntilChapterEnd, from cancelling the scope for later timers.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var timerJob: Job? = null

    /**
     * Written under the object lock but also read by notifyStateChanged from the background
     * ticking coroutine.
     */
    private var state: TimerState = TimerState.Disabled

    /**
     * Replaces the job with null, so the running coroutine is cancelled, and then notifies
     * listeners with Disabled and -1.
     */
    fun cancelTimer() = synchronized(this) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "SleepTimer", "cancelTimer()", null)
        }
        state = TimerState.Disabled
        replaceJob(null)
        notifyStateChanged()
    }

    /**
     * Not synchronized and sends no notification. Cancelling the scope also cancels any running
     * timer job.
     */
    fun release() {
        state = TimerState.Disabled
        scope.cancel()
    }

    fun startForDuration(durationMillis: Long) = synchronized(this) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "SleepTimer", "start sleepTimer for $durationMillis ms", null)
        }

        // elapsedRealtime keeps counting during deep sleep, so the end time stays valid if the
        // device sleeps.
        val timerState = TimerState.UntilTime(SystemClock.elapsedRealtime(), durationMillis)
        state = timerState
        notifyStateChanged()

        replaceJob(scope.launch {
            var timeLeft = timeLeftUntil(timerState)

            // With one second or less left, ticking is skipped and the coroutine just waits out
            // the remainder below.
            if (timeLeft > MILLIS_IN_SECOND) {
                delay(timeLeft.delayToNextSecond())

                do {
                    notifyStateChanged()
                    timeLeft = timeLeftUntil(timerState)

                    val tickPriority = Logger.Priority.DEBUG
                    if (tickPriority >= Logger.minPriority) {
                        Logger.log(tickPriority, "SleepTimer", "sleepTimer tick, time left: $timeLeft", null)
                    }
                    // Breaking at one second or less lets the final delay wait the exact remainder
                    // instead of a rounded tick.
                    if (timeLeft <= MILLIS_IN_SECOND) break
                    delay(timeLeft.delayToNextSecond())
                } while (true)
            }

            delay(timeLeft)
            stopPlayback()
        })
    }

    fun startUntilChapterEnd() = synchronized(this) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "SleepTimer", "start sleepTimer until chapter end", null)
        }

        state = TimerState.ChapterEnd
        notifyStateChanged()

        replaceJob(scope.launch {
            var timeUntilChapterEnd = timeUntilChapterEnd()
            // Ticks stop three seconds before the chapter end, and finishChapterDelays then times
            // the rest from that reading.
            if (timeUntilChapterEnd > 3 * MILLIS_IN_SECOND) {
                delay(MILLIS_IN_SECOND)

                do {
                    timeUntilChapterEnd = timeUntilChapterEnd()
                    notifyStateChanged()
                    val tickPriority = Logger.Priority.DEBUG
                    if (tickPriority >= Logger.minPriority) {
                        Logger.log(
                            tickPriority,
                            "SleepTimer",
                            "sleepTimer tick, time until chapter end: $timeUntilChapterEnd",
                            null
                        )
                    }
                    if (timeUntilChapterEnd <= 3 * MILLIS_IN_SECOND) break
                    delay(MILLIS_IN_SECOND)
                } while (true)
            }

            val chapterIndex = mediaController.metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
            // Track numbers are treated as zero-based, so the book ends when the chapter index
            // equals the track count minus one.
            val isBookEnd =
                chapterIndex == mediaController.metadata.getLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS) - 1

            finishChapterDelays(timeUntilChapterEnd)
            stopOnChapterEnd(chapterIndex, isBookEnd)
        })
    }

    /**
     * Delay until the next tick, keeping ticks aligned to whole seconds of the remaining time
     */
    private fun Long.delayToNextSecond(): Long {
        // Example: 4300 ms left gives (4800 % 1000) + 500 = 1300, leaving 3000. 4700 ms left gives
        // 700, leaving 4000. The result is always 500 to 1499 ms.
        return (this + MILLIS_IN_SECOND / 2) % MILLIS_IN_SECOND + MILLIS_IN_SECOND / 2
    }

    fun timeLeftUntil(state: TimerState.UntilTime): Long {
        return state.endTime - SystemClock.elapsedRealtime()
    }

    private fun timeUntilChapterEnd(): Long {
        // Throws if the controller has no playback state. Metadata is also assumed non-null.
        val state = mediaController.playbackState!!
        val playbackPosition = if (state.state == PlaybackStateCompat.STATE_PLAYING) {
            val timeDiff = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
            // While playing, the position is extrapolated. For example, position 10000 with 2000
            // ms since the update at speed 1.5 gives 13000.
            val newPosition = state.position + (timeDiff * state.playbackSpeed)
            newPosition.toLong()
        } else {
            state.position
        }

        val playbackSpeed = state.getActionSpeed().speed
        val duration = mediaController.metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

        // Dividing by speed turns remaining media time into wall time. For example, 60000 ms left
        // at speed 2.0 is 30000 ms.
        require(playbackSpeed > 0f) { "Speed should be positive" }

        return ((duration - playbackPosition) / playbackSpeed).toLong()
    }

    private suspend fun finishChapterDelays(timeLeft: Long) {
        // Example: 2800 ms left gives 2300, so two one-second ticks, then 300 ms. Stopping comes
        // half a second before the computed end. Below 500 ms the value is negative, so there are
        // no ticks and delay returns immediately.
        val millis = timeLeft - MILLIS_IN_SECOND / 2
        val seconds = (millis / MILLIS_IN_SECOND).toInt()
        repeat(seconds) {
            delay(MILLIS_IN_SECOND)
            notifyStateChanged()
        }
        delay(millis % MILLIS_IN_SECOND)
    }

    /**
     * Callers hold the object lock, so the swap and cancel of the previous job happen together.
     */
    private fun replaceJob(newJob: Job?) {
        timerJob?.cancel()
        timerJob = newJob
    }

    @Synchronized
    private fun stopOnChapterEnd(endChapterIndex: Long, isBookEnd: Boolean) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "SleepTimer", "stopOnChapterEnd()", null)
        }
        state = TimerState.Disabled
        // Unless this is the last chapter, skips to the queue item whose id is one past the
        // finished chapter index, then stops.
        if (!isBookEnd) mediaController.transportControls.skipToQueueItem(endChapterIndex + 1)
        mediaController.transportControls.stop()
        notifyStateChanged()
    }

    @Synchronized
    private fun stopPlayback() {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "SleepTimer", "stopPlayback()", null)
        }
        state = TimerState.Disabled
        mediaController.transportControls.stop()
        notifyStateChanged()
    }

    private fun notifyStateChanged() {
        onTimerChanged(TimerStateWithTime(state, currentTimeLeft()))
    }

    private fun currentTimeLeft(): Long = when (val state = state) {
        // -1 marks no active timer, the same value used by TimerStateWithTime.disabled.
        TimerState.Disabled -> -1L
        TimerState.ChapterEnd -> timeUntilChapterEnd()
        is TimerState.UntilTime -> timeLeftUntil(state)
    }

    sealed class TimerState {
        object Disabled : TimerState()

        /**
         * startTime is hidden, but it still takes part in data-class equality along with
         * timerDuration.
         */
        data class UntilTime(private val startTime: Long, val timerDuration: Long) : TimerState() {
            val endTime = startTime + timerDuration
        }

        object ChapterEnd : TimerState()
    }

    data class TimerStateWithTime(val state: TimerState, val timeLeft: Long) {
        companion object {
            private val disabledState = TimerStateWithTime(TimerState.Disabled, -1L)
            val disabled: TimerStateWithTime
                get() = disabledState
        }
    }
}
