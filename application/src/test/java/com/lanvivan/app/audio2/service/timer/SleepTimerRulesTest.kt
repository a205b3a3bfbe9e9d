/*
 * Robolectric tests that run SleepTimer against a media session's controller and map each state it
 * reports into TimerViewState. The timer reports through a callback that collects every
 * TimerStateWithTime. The tests read the latest entry after starting and after cancelling. The
 * static mapping from timer states to view types is checked on its own.
 */
package com.lanvivan.app.audio2.service.timer

import android.support.v4.media.session.MediaSessionCompat
import com.lanvivan.app.audio2.ui.timer.TimerViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SleepTimerRulesTest {

    /**
     * Converts a reported state into its view type plus the time left.
     */
    private fun viewStateOf(state: SleepTimer.TimerStateWithTime) =
        TimerViewState(TimerViewState.Type.fromTimerState(state.state), state.timeLeft)

    @Test
    fun chosenDurationRunsAndShowsUntilCancelled() {
        val session = MediaSessionCompat(RuntimeEnvironment.getApplication(), "sleep-timer")
        val states = mutableListOf<SleepTimer.TimerStateWithTime>()
        val timer = SleepTimer(session.controller) { states += it }

        timer.startForDuration(TimerViewState.Type.TIME_5.durationMillis)
        val running = viewStateOf(states.last())
        assertEquals(TimerViewState.Type.TIME_5, running.type)
        // A five-minute timer that has just started is formatted as "05:00", in minutes and
        // seconds.
        assertEquals("05:00", running.formattedTime)

        timer.cancelTimer()
        val cancelled = viewStateOf(states.last())
        // After cancelling, the last reported state maps to NONE and has no formatted time.
        assertEquals(TimerViewState.Type.NONE, cancelled.type)
        assertNull(cancelled.formattedTime)

        // The timer is released before the session whose controller it was built on.
        timer.release()
        session.release()
    }

    @Test
    fun onlyOfferedDurationsMapToATimerType() {
        assertEquals(TimerViewState.Type.CHAPTER_END, TimerViewState.Type.fromTimerState(SleepTimer.TimerState.ChapterEnd))
        // A duration the setup tab never offers shows as no timer rather than the nearest one.
        assertEquals(TimerViewState.Type.NONE, TimerViewState.Type.fromTimerState(SleepTimer.TimerState.UntilTime(0L, 301_000L)))
    }
}
