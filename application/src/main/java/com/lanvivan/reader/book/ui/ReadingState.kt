/*
 * Holds the reader's current position and UI flags as one immutable State snapshot. Each setter
 * replaces the whole snapshot with a copy that changes one field, and every replacement that
 * differs from the old snapshot is logged.
 */
package com.lanvivan.reader.book.ui

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.model.Bookmark
import java.io.Serializable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ReadingState {
    // Logs every actual state change at verbose level
    private var innerState: State by object : ObservableProperty<State>(State.EMPTY) {
        override fun afterChange(property: KProperty<*>, oldValue: State, newValue: State) {
            if (oldValue != newValue) {
                val priority = Logger.Priority.VERBOSE
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "ReadingState", "$oldValue --> $innerState", null)
                }
            }
        }
    }

    data class State(val progress: Double,
                     val cfi: String?,
                     val bookmark: Bookmark?,
                     val isChunkLocked: Boolean,
                     val isSystemUiShown: Boolean): Serializable {
        companion object {
            /**
             * Negative infinity marks progress as not set yet and sorts below any finite progress
             * value.
             */
            val UNSET_PROGRESS = Double.NEGATIVE_INFINITY

            val EMPTY = State(UNSET_PROGRESS, null, null, false, false)
        }
    }

    val cfi get() = innerState.cfi
    val progress get() = innerState.progress

    val state get() = innerState
    val isSystemUiShown get() = innerState.isSystemUiShown

    /**
     * EMPTY means unset progress, no cfi or bookmark, and both flags false.
     */
    fun reset() {
        innerState = State.EMPTY
    }

    fun setBookmark(bookmark: Bookmark?) {
        innerState = innerState.copy(bookmark = bookmark)
    }

    fun setCfi(cfi: String?) {
        innerState = innerState.copy(cfi = cfi)
    }

    fun setProgress(progress: Double) {
        innerState = innerState.copy(progress = progress)
    }

    fun setSystemUiShown(isSystemUiShown: Boolean) {
        innerState = innerState.copy(isSystemUiShown = isSystemUiShown)
    }
}
