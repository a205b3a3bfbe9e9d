/*
 * Holds what the UI shows for the sleep timer: which preset type is chosen and how much time is
 * left. Equality and hashing cover both fields. formattedTime is computed once, at construction.
 * Type.fromTimerState maps SleepTimer states to presets.
 */
package com.lanvivan.app.audio2.ui.timer

import android.text.format.DateUtils
import com.lanvivan.app.audio2.service.timer.SleepTimer

class TimerViewState(
    val type: Type,
    private val timeLeftMillis: Long
) {

    enum class Type(val durationMillis: Long) {
        /**
         * The negative durations mark the two untimed types. Integer division gives
         * durationMinutes 0 for both.
         */
        NONE(durationMillis = -2),
        CHAPTER_END(durationMillis = -1),
        TIME_5(durationMillis = 300000),
        TIME_10(durationMillis = 600000),
        TIME_15(durationMillis = 900000),
        TIME_20(durationMillis = 1200000),
        TIME_30(durationMillis = 1800000),
        TIME_45(durationMillis = 2700000),
        TIME_60(durationMillis = 3600000),
        TIME_90(durationMillis = 5400000),
        TIME_120(durationMillis = 7200000);

        /**
         * For example, TIME_45's 2,700,000 ms becomes 45.
         */
        val durationMinutes = durationMillis / 60 / 1000

        companion object {

            internal fun fromTimerState(state: SleepTimer.TimerState): Type {
                return when (state) {
                    SleepTimer.TimerState.Disabled -> NONE
                    SleepTimer.TimerState.ChapterEnd -> CHAPTER_END
                    is SleepTimer.TimerState.UntilTime -> {
                        // Matching is exact, so a 7-minute timer has no preset and maps to NONE.
                        values().find { it.durationMillis == state.timerDuration } ?: NONE
                    }
                }
            }

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimerViewState) return false

        if (type != other.type) return false
        if (timeLeftMillis != other.timeLeftMillis) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + timeLeftMillis.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimerViewState(type=$type, timeLeftMillis=$timeLeftMillis)"
    }

    companion object {

        private val EMPTY = TimerViewState(
            type = Type.NONE,
            timeLeftMillis = -1L
        )

        /**
         * Returns the same shared instance every time.
         */
        val empty: TimerViewState
            get() = EMPTY

    }

    /**
     * Negative times, such as EMPTY's -1, give null. 65,000 ms becomes formatElapsedTime(65),
     * which is "01:05".
     */
    val formattedTime: String? = timeLeftMillis
        .takeIf { time -> time >= 0 }
        ?.let { time -> DateUtils.formatElapsedTime(time / 1000L) }

}
