/*
 * Declares how the reader reports loading toward either end of the book: each show method
 * describes one State, and observeStates streams the resulting DirectionLoadingStateInfo values.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.lanvivan.reader.book.BookReaderSettings
import io.reactivex.Flowable

interface BookLoadingInDirectionViewModel {

    enum class Direction {
        FORWARD,
        BACKWARD
    }

    enum class State {
        EMPTY,
        LOADING,
        CONTENT,
        ERROR
    }

    data class Offset(val x: Int, val y: Int)

    /**
     * Optional fields default to null, so an info built from a State alone, like the EMPTY one,
     * carries no direction, offset, message or navigation mode.
     */
    data class DirectionLoadingStateInfo(
            val state: State,
            val direction: Direction? = null,
            val offset: Offset? = null,
            val messageRes: Int? = null,
            val navigationMode: BookReaderSettings.NavigationMode? = null
    ) {
        companion object {
            /**
             * One shared instance; as a data class it still equals any other info built from
             * State.EMPTY alone.
             */
            private val EMPTY_INFO = DirectionLoadingStateInfo(State.EMPTY)

            fun getEmpty() = EMPTY_INFO
        }
    }

    fun showBackwardLoading(offsetX: Int, offsetY: Int, navigationMode: BookReaderSettings.NavigationMode)
    fun showForwardLoading(offsetX: Int, offsetY: Int, navigationMode: BookReaderSettings.NavigationMode)
    fun showBackwardError(offsetX: Int, offsetY: Int, messageRes: Int, navigationMode: BookReaderSettings.NavigationMode)
    fun showForwardError(offsetX: Int, offsetY: Int, messageRes: Int, navigationMode: BookReaderSettings.NavigationMode)
    fun showContent(navigationMode: BookReaderSettings.NavigationMode)
    fun observeStates(): Flowable<DirectionLoadingStateInfo>

}
