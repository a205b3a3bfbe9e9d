/*
 * Defines the base contract shared by the presenter states. Each state holds a chunk and a
 * rendering result, both defaulting to their empty constants, plus the progress of the initial
 * request, which defaults to noProgress.
 */
package com.lanvivan.reader.book.feature.rendering.presenter.state

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.webview.model.result.RenderingResult

/**
 * Different states for [ReaderPresenter]
 */
abstract class ReaderPresenterState(
    val chunk: Chunk = Chunk.empty,
    val renderingResult: RenderingResult = RenderingResult.EMPTY,
    private val initialRequestProgress: Double = noProgress
) {
    abstract fun isNavigable(): Boolean
    abstract fun getNavigationMode(): BookReaderSettings.NavigationMode?
    abstract fun isLoaded(): Boolean

    fun getInitialRequestProgress() = initialRequestProgress

    /**
     * Direction in which content is loaded
     */
    enum class LoadingDirection {
        INITIAL, BACKWARD, FORWARD
    }

    companion object {
        /**
         * Negative infinity marks that no initial progress has been set yet, so it cannot be
         * mistaken for a real value such as 0.0.
         */
        val noProgress = Double.NEGATIVE_INFINITY
    }
}
