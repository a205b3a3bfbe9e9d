/*
 * Holds a sleep timer's selected type and remaining time in milliseconds. Type maps the service's
 * sleep mode onto the fixed menu options, using negative durations for the modes that are not
 * timed.
 */
package com.lanvivan.app.audio2.ui.timer

import com.lanvivan.app.audio2.service.sleeptimer.SleepTimerSetting
import java.util.concurrent.TimeUnit

@Deprecated("will be deleted in #5301")
data class SleepTimerState(
    val type: Type,
    val timeLeftMillis: Long,
) {
    /**
     * NONE and CHAPTER use -2 and -1, so neither can equal any of the positive timed durations.
     */
    enum class Type(val durationMillis: Long) {
        NONE(-2),
        CHAPTER(-1),
        TIME_5(TimeUnit.MINUTES.toMillis(5)),
        TIME_10(TimeUnit.MINUTES.toMillis(10)),
        TIME_15(TimeUnit.MINUTES.toMillis(15)),
        TIME_20(TimeUnit.MINUTES.toMillis(20)),
        TIME_30(TimeUnit.MINUTES.toMillis(30)),
        TIME_45(TimeUnit.MINUTES.toMillis(45)),
        TIME_60(TimeUnit.MINUTES.toMillis(60)),
        ;

        companion object {
            fun fromServiceState(state: SleepTimerSetting.SleepMode): Type {
                return when (state) {
                    SleepTimerSetting.SleepMode.Disabled -> NONE
                    SleepTimerSetting.SleepMode.EndOfChapter -> CHAPTER
                    is SleepTimerSetting.SleepMode.Timer -> {
                        // Only an exact preset match is accepted: 900000 ms maps to TIME_15, while
                        // a duration such as 7 minutes falls back to NONE.
                        values().firstOrNull { it.durationMillis == state.durationMillis } ?: NONE
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Each read returns the same shared instance, with type NONE and -1 ms left.
         */
        val empty get() = EMPTY
        private val EMPTY = SleepTimerState(Type.NONE, -1)
    }
}
