/*
 * Models the presenter states for fixed-layout content, which always navigates by paging. Each
 * state carries the current item, chunk and rendering result. Loading and Error take their chunk
 * from the previous state. Loaded and Error each have a second constructor that copies an existing
 * state with a new rendering result. Initial and the InitialRequest hierarchy describe where
 * opening should start, and Initial rejects the Empty request.
 */
package com.lanvivan.reader.book.feature.rendering.presenter.state

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.model.Bookmark
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.webview.model.result.RenderingResult

sealed class FixedLayoutReaderPresenterState(
    private val item: Item? = null,
    chunk: Chunk = Chunk.empty,
    result: RenderingResult = RenderingResult.EMPTY
) : ReaderPresenterState(
    chunk = chunk,
    renderingResult = result
) {

    override fun getNavigationMode() = BookReaderSettings.NavigationMode.PAGING

    override fun isLoaded() = this is Loaded

    /**
     * Empty and Initial keep the null default item, so they are never navigable.
     */
    override fun isNavigable() = item != null &&
        !chunk.isEmpty &&
        renderingResult != RenderingResult.EMPTY

    /**
     * With no item, isFirst compares null with 0.0 and yields false, so hasPrevious returns true;
     * hasNext behaves the same way. Example: a progressRange of 0.0..0.5 gives hasPrevious false
     * and hasNext true.
     */
    fun hasPrevious() = !item.isFirst()

    fun hasNext() = !item.isLast()

    fun getItem(): Item? = item

    private fun Item?.isFirst() =
        this?.progressRange?.start == 0.0

    private fun Item?.isLast() =
        this?.progressRange?.endInclusive == 1.0

    object Empty : FixedLayoutReaderPresenterState()

    class Loaded : FixedLayoutReaderPresenterState {
        constructor(
            previousState: FixedLayoutReaderPresenterState,
            currentItem: Item,
            renderingResult: RenderingResult,
            currentChunk: Chunk
        ) : super(
            item = currentItem,
            result = renderingResult,
            chunk = currentChunk
        ) {
            // Throws IllegalArgumentException, naming both values, when the chunk or the rendering
            // result equals its empty constant.
            require(currentChunk != Chunk.empty && renderingResult != RenderingResult.EMPTY) {
                "currentChunk = $currentChunk, renderingResult = $renderingResult"
            }
        }

        /**
         * Reuses the item and chunk of an existing Loaded state with a new rendering result;
         * requireNotNull holds because the primary constructor only accepts a non-null item.
         */
        constructor(
            state: Loaded,
            renderingResult: RenderingResult
        ) : this(
            previousState = state,
            currentItem = requireNotNull(state.getItem()),
            renderingResult = renderingResult,
            currentChunk = state.chunk
        )
    }

    class Loading : FixedLayoutReaderPresenterState {

        private val previousState: FixedLayoutReaderPresenterState

        constructor(
            previousState: FixedLayoutReaderPresenterState,
            currentItem: Item,
            renderingResult: RenderingResult = RenderingResult.EMPTY
        ) : super(
            chunk = previousState.chunk,
            item = currentItem,
            result = renderingResult
        ) {
            this.previousState = previousState
        }
    }

    class Error : FixedLayoutReaderPresenterState {

        private val throwable: Throwable

        /**
         * Keeps the chunk and item of the previous state, and also its rendering result when none
         * is given, so an error stays at the previous position.
         */
        constructor(
            throwable: Throwable,
            previousState: FixedLayoutReaderPresenterState,
            renderingResult: RenderingResult? = null
        ) : super(
            chunk = previousState.chunk,
            item = previousState.getItem(),
            result = renderingResult ?: previousState.renderingResult
        ) {
            this.throwable = throwable
        }

        constructor(state: Error, renderingResult: RenderingResult) : this(
            throwable = state.throwable,
            previousState = state,
            renderingResult = renderingResult
        )
    }

    sealed class InitialRequest {

        object Empty : InitialRequest()
        class BookmarkRequest(val bookmark: Bookmark) : InitialRequest()
        class ItemRequest(val itemId: String) : InitialRequest()
        class ProgressRequest(val progress: Double) : InitialRequest()
        class CfiRequest(val cfi: String, val fallbackBookmark: Bookmark?) : InitialRequest()
    }

    /**
     * Throws IllegalArgumentException when given InitialRequest.Empty.
     */
    class Initial(initialRequest: InitialRequest) : FixedLayoutReaderPresenterState() {
        init {
            require(initialRequest != InitialRequest.Empty) { "Initial request must be initialized" }
        }
    }
}
