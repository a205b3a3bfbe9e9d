package com.lanvivan.reader.comics.utils

import com.alexvasilkov.gestures.GestureController
import com.alexvasilkov.gestures.State

/**
 * Both callbacks forward only a non-null state; null states are silently ignored.
 */
fun GestureController.addOnStateChangeListener(action: (state: State) -> Unit) {
    this.j(object : GestureController.OnStateChangeListener {
        override fun a(oldState: State?, newState: State?) {
            if (newState != null) {
                action(newState)
            }
        }

        override fun b(state: State?) {
            if (state != null) {
                action(state)
            }
        }
    })
}

/**
 * Returns the part before the first "|", or the whole string when there is none.
 */
fun String.substringBeforeBackSlash() = substringBefore("|")
