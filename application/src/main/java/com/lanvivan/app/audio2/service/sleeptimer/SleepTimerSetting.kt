package com.lanvivan.app.audio2.service.sleeptimer

/** The sleep timer a listener chose. */
object SleepTimerSetting {

    /** Off, stop at the end of the current chapter, or stop after a duration. */
    sealed class SleepMode {
        object Disabled : SleepMode()
        object EndOfChapter : SleepMode()
        data class Timer(val durationMillis: Long) : SleepMode()
    }
}
