/*
 * Bundles the player's status into one immutable value: playback state, current chapter with
 * previous and next flags, timing figures, history, speed, an end-of-book flag and an optional
 * error message. The nested types group these parts.
 */
package com.lanvivan.app.audio

import com.lanvivan.app.audio.history.HistoryManager.PlaybackHistory

data class PlaybackInfo(
        val state: State,

        val chapter: Chapter,

        val timeKeeping: TimeKeeping,

        val history: PlaybackHistory,

        val speed: Speed,

        val isEndOfBook: Boolean,

        val errorMessage: String?
) {

    enum class State {

        BUFFERING,

        PLAYING,

        PAUSED,

        ERROR
    }

    data class Chapter(
            val index: Int,

            val title: String?,

            val hasPrevious: Boolean,

            val hasNext: Boolean
    )

    data class TimeKeeping(

            val currentPosition: Int,

            val bufferingPosition: Int,

            val duration: Int,

            val bookDuration: Int
    )

    /**
     * simpleName is the display label, so x1_25 carries "1.25x".
     */
    enum class Speed(val simpleName: String) {
        x0_75("0.75x"),
        x1("1x"),
        x1_25("1.25x"),
        x1_5("1.5x"),
        x1_75("1.75x"),
        x2("2x"),
        x2_5("2.5x"),
        x3("3x")
    }
}
