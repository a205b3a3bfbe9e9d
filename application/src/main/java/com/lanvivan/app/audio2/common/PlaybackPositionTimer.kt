/*
 * Tracks a media controller's playback position and publishes it as a StateFlow, along with flows
 * of distinct positions and whole seconds. Each playback state change from the registered callback
 * goes through applyPlaybackState, which publishes the state once. While playing, it also starts a
 * fixed-rate timer that recomputes the position from that same state at each period boundary. A
 * new state cancels the previous timer, and release stops both the callbacks and the timer.
 */
package com.lanvivan.app.audio2.common

import android.os.SystemClock
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.lanvivan.app.audio2.utils.getActionSpeed
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.fixedRateTimer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class PlaybackPositionTimer(
    private val mediaController: MediaControllerCompat,
    private val updatePeriodMs: Long = 1000,
    private val considerSpeed: Boolean = true,
) {

    data class PositionWithState(
        val positionMs: Long,
        val state: Int,
        val speed: Float,
    )

    private var timer: Timer? = null

    /**
     * Cancelling the old timer before storing the new one keeps at most one timer running, and
     * passing null only stops the current one.
     */
    private fun replaceTimer(value: Timer?) {
        timer?.cancel()
        timer = value
    }

    private val mutableState =
        MutableStateFlow(
            PositionWithState(
                positionMs = mediaController.playbackState.position,
                state = PlaybackStateCompat.STATE_NONE,
                speed = 1f,
            )
        )

    private val state: StateFlow<PositionWithState> = mutableState.asStateFlow()

    fun getState(): StateFlow<PositionWithState> = state

    val positionFlow: Flow<Long> = state.map { it.positionMs }.distinctUntilChanged()

    /**
     * Integer division groups positions by second, so 13000 and 13999 both give 13 and are emitted
     * only once.
     */
    val secondsFlow: Flow<Int> = state.map { (it.positionMs / 1000L).toInt() }.distinctUntilChanged()

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat) = applyPlaybackState(state)
    }

    private var timerFactory: (Long, Long, (TimerTask) -> Unit) -> Timer = { initialDelay, period, task ->
        fixedRateTimer(
            name = "ProgressTimer",
            daemon = false,
            initialDelay = initialDelay,
            period = period,
            action = task,
        )
    }

    /**
     * This block runs after mutableState and timerFactory above are initialised, which
     * applyPlaybackState needs. The current state is applied before the callback is registered.
     */
    init {
        val initialPlaybackState = mediaController.playbackState
        applyPlaybackState(initialPlaybackState)
        mediaController.registerCallback(controllerCallback)
    }

    fun release() {
        mediaController.unregisterCallback(controllerCallback)
        replaceTimer(null)
    }

    fun updateState(playbackState: PlaybackStateCompat) {
        val speed = playbackState.getActionSpeed().speed

        mutableState.value = PositionWithState(
            positionMs = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                // Projects forward from the last reported position: a position of 10000 ms,
                // updated 2000 ms ago at playbackSpeed 1.5, gives 13000 ms.
                val delta = SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
                (playbackState.position + delta * playbackState.playbackSpeed).toLong()
            } else {
                playbackState.position
            },
            state = playbackState.state,
            speed = speed,
        )
    }

    fun applyPlaybackState(playbackState: PlaybackStateCompat) {
        if (playbackState.state != PlaybackStateCompat.STATE_PLAYING) {
            replaceTimer(null)
            updateState(playbackState)
            return
        }

        val speed = if (considerSpeed) {
            playbackState.getActionSpeed().speed
        } else {
            1f
        }
        // A zero or negative speed would be used as the divisor for the timer delay and period
        // below, so it fails here with IllegalArgumentException.
        require(speed > 0) {
            "Speed should be positive when playing"
        }

        val position = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            val delta = SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
            (playbackState.position + delta * playbackState.playbackSpeed).toLong()
        } else {
            playbackState.position
        }
        // Delay until the position reaches the next multiple of updatePeriodMs, scaled by speed
        val nextUpdatePosition =
            ((updatePeriodMs - position % updatePeriodMs) / speed).toLong() + 1L
        updateState(playbackState)
        replaceTimer(
            timerFactory(nextUpdatePosition, (updatePeriodMs / speed).toLong()) {
                updateState(playbackState)
            }
        )
    }
}
