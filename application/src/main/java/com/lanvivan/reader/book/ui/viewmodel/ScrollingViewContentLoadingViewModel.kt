/*
 * Declares the loading states a scrolling content view can be in, as a sealed State hierarchy.
 */
package com.lanvivan.reader.book.ui.viewmodel

interface ScrollingViewContentLoadingViewModel {

    sealed class State(private val name: String?, private val offsetY: Int, private val isLoadingForward: Boolean) {

        class Loading : State(null, 0, false)

        class Error : State(null, 0, false)

        /**
         * Empty is the only state with a name, and toString prints its offsetY as Int.MIN_VALUE.
         */
        class Empty : State("Empty", Int.MIN_VALUE, false)

        override fun toString(): String {
            return "State(name='$name', offsetY=$offsetY, isLoadingForward=$isLoadingForward)"
        }
    }
}
