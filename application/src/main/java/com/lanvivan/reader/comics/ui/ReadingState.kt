/*
 * Tracks the reader's page position and system UI visibility as an immutable State. Each change
 * replaces the State with a copy, and any replacement that differs by value is logged at verbose
 * priority. System UI visibility is also stored in a separate field.
 */
package com.lanvivan.reader.comics.ui

import com.lanvivan.common.logger.Logger
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ReadingState {

    var state: State by object : ObservableProperty<State>(State.initial) {
        override fun afterChange(property: KProperty<*>, oldValue: State, newValue: State) {
            // Data-class equality, so setting the same page position again logs nothing.
            if (oldValue != newValue) {
                val priority = Logger.Priority.VERBOSE
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "$oldValue --> $newValue", null)
                }
            }
        }
    }
        /**
         * Only this class's methods can replace state.
         */
        private set

    val pagePosition: Int get() = state.pagePosition

    fun resetState() {
        state = State.initial
    }

    fun setPagePosition(value: Int) {
        state = state.copy(pagePosition = value)
    }

    private var systemUiShownField: Boolean = false

    /**
     * Reads the separate field, not state, so only setSystemUiShown changes this value.
     */
    val isSystemUiShown: Boolean get() = systemUiShownField

    fun setSystemUiShown(value: Boolean) {
        state = state.copy(isSystemUiShown = value)
        systemUiShownField = value
    }

    data class State(val pagePosition: Int, val isSystemUiShown: Boolean) {

        companion object {
            /**
             * Starts with pagePosition at Int.MIN_VALUE and isSystemUiShown false; resetState
             * returns state to this value.
             */
            val initial = State(Int.MIN_VALUE, false)
        }
    }

    companion object {
        private const val TAG = "ReadingState"
    }
}
