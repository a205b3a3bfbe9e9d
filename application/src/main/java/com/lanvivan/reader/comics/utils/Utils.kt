/*
 * Kotlin helpers: a lambda-based state listener for GestureController, and a string cut at the
 * first bar.
 */
package com.lanvivan.reader.comics.utils

import com.alexvasilkov.gestures.GestureController
import com.alexvasilkov.gestures.State

/**
 * Reset and change events both go to the same action, and null states are skipped.
 */
fun GestureController.addOnStateChangeListener(action: (state: State) -> Unit) {
    this.addOnStateChangeListener(object : GestureController.OnStateChangeListener {
        override fun onStateReset(oldState: State?, newState: State?) {
            if (newState != null) {
                action(newState)
            }
        }

        override fun onStateChanged(state: State?) {
            if (state != null) {
                action(state)
            }
        }
    })
}

/**
 * Cuts at the first "|", so "a|b|c" gives "a". A string with no bar comes back whole.
 */
fun String.substringBeforeBar() = substringBefore("|")
