/*
 * Models the presenter states for web view rendering, where each new state is built from the one
 * before it. Empty and Initial hold no content. Loading, Loaded and Error carry the initial
 * request info, chunk, progress and page info forward from their previous state and override only
 * what changed. The navigation mode is taken from whether the rendering result has scroll or page
 * data. PageInfo records the page, offset and progress of the last requested position.
 */
package com.lanvivan.reader.book.feature.rendering.presenter.state

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.rendering.presenter.BaseReaderPresenter.InitialRequestInfo
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.webview.model.result.RenderingResult

/**
 * Different states for [WebViewReaderPresenter]
 */
internal sealed class WebViewReaderPresenterState(
    name: String,
    currentChunk: Chunk,
    renderingResult: RenderingResult,
    initialRequestProgress: Double,
    private val initialRequestInfo: InitialRequestInfo,
    private val lastRequestPageInfo: PageInfo
) : ReaderPresenterState(
    chunk = currentChunk,
    renderingResult = renderingResult,
    initialRequestProgress = initialRequestProgress
) {

    /**
     * Private and read only by toString, where it labels the state.
     */
    private val name: String

    /**
     * A real initial progress is also required, so Empty, Initial and any Loading built from them
     * keep noProgress and are never navigable.
     */
    override fun isNavigable() = !chunk.isEmpty &&
        renderingResult != RenderingResult.EMPTY &&
        getInitialRequestProgress() != noProgress

    /**
     * Exactly one of scroll or pages must be present. Scroll alone gives SCROLL and pages alone
     * gives PAGING, while both or neither give null.
     */
    override fun getNavigationMode() = when {
        renderingResult.scroll != null && renderingResult.pages == null -> BookReaderSettings.NavigationMode.SCROLL
        renderingResult.scroll == null && renderingResult.pages != null -> BookReaderSettings.NavigationMode.PAGING
        else -> null
    }

    override fun isLoaded() = this is Loaded

    fun getInitialRequestInfo() = initialRequestInfo

    fun getLastRequestPageInfo() = lastRequestPageInfo

    override fun toString(): String {
        // Leaves the pages out of the printed result
        val result = renderingResult.copy(pages = null)
        return "WebViewReaderPresenterState(name='$name', initialRequestInfo=$initialRequestInfo, lastRequestPageInfo=$lastRequestPageInfo," +
            "renderingResultInfo = $result)"
    }

    init {
        this.name = name
    }

    object Empty : WebViewReaderPresenterState(
        name = "Empty",
        initialRequestInfo = InitialRequestInfo.Empty,
        currentChunk = Chunk.empty,
        renderingResult = RenderingResult.EMPTY,
        initialRequestProgress = ReaderPresenterState.noProgress,
        lastRequestPageInfo = PageInfo.unknown
    )

    class Initial : WebViewReaderPresenterState {
        /**
         * Copies the chunk, result, progress and page info from Empty, so only the request info
         * differs; an Empty request info throws IllegalArgumentException.
         */
        constructor(initialRequestInfo: InitialRequestInfo) : super(
            name = "Initial",
            initialRequestInfo = initialRequestInfo,
            currentChunk = Empty.chunk,
            renderingResult = Empty.renderingResult,
            initialRequestProgress = Empty.getInitialRequestProgress(),
            lastRequestPageInfo = Empty.getLastRequestPageInfo()
        ) {
            require(initialRequestInfo != InitialRequestInfo.Empty) {
                "initialRequestInfo should be initialized! initialRequestInfo = $initialRequestInfo"
            }
        }
    }

    class Loading : WebViewReaderPresenterState {

        val direction: LoadingDirection
        val previousState: WebViewReaderPresenterState
        constructor(
            direction: LoadingDirection,
            previousState: WebViewReaderPresenterState,
            requestPageInfo: PageInfo,
            renderingResult: RenderingResult? = null
        ) : super(
            name = "Loading",
            initialRequestInfo = previousState.getInitialRequestInfo(),
            currentChunk = previousState.chunk,
            renderingResult = renderingResult ?: previousState.renderingResult,
            initialRequestProgress = previousState.getInitialRequestProgress(),
            lastRequestPageInfo = requestPageInfo
        ) {
            // A Loading state must point at a known page, so passing PageInfo.unknown throws
            // IllegalArgumentException.
            require(requestPageInfo != PageInfo.unknown)
            this.direction = direction
            this.previousState = previousState
        }

        /**
         * Passes on the original previousState rather than this Loading state, so repeated result
         * updates do not nest Loading states inside each other.
         */
        constructor(state: Loading, renderingResult: RenderingResult) : this(
            direction = state.direction,
            previousState = state.previousState,
            requestPageInfo = state.getLastRequestPageInfo(),
            renderingResult = renderingResult
        )
    }

    class Loaded : WebViewReaderPresenterState {
        constructor(
            previousState: WebViewReaderPresenterState,
            currentChunk: Chunk,
            renderingResult: RenderingResult,
            initialRequestProgress: Double? = null
        ) : super(
            name = "Loaded",
            currentChunk = currentChunk,
            renderingResult = renderingResult,
            initialRequestProgress = initialRequestProgress ?: previousState.getInitialRequestProgress(),
            initialRequestInfo = previousState.getInitialRequestInfo(),
            lastRequestPageInfo = previousState.getLastRequestPageInfo()
        ) {
            // The progress argument tells which load this is: the first load after a non-navigable
            // state must supply a progress, and every later load must pass none and reuse the
            // previous one. Example: Initial to Loaded with 0.3 passes; Loaded to Loaded with 0.5
            // fails because the previous state is navigable; Initial to Loaded with null fails
            // because no progress exists yet.
            val firstTimeLoadedAndHasProgress = !previousState.isNavigable() && initialRequestProgress != null
            val secondLoadAndHasNotProgress = previousState.isNavigable() && initialRequestProgress == null
            require(
                currentChunk != Chunk.empty &&
                    renderingResult != RenderingResult.EMPTY &&
                    (firstTimeLoadedAndHasProgress || secondLoadAndHasNotProgress)
            ) {
                "previousState = $previousState, currentChunk = $currentChunk, " +
                    "renderingResult = $renderingResult, initialRequestProgress = $initialRequestProgress"
            }
        }

        /**
         * Passes no progress, so it only succeeds when the given Loaded state is navigable;
         * otherwise the require in the primary constructor throws.
         */
        constructor(
            state: Loaded,
            renderingResult: RenderingResult
        ) : this(
            previousState = state,
            currentChunk = state.chunk,
            renderingResult = renderingResult
        )
    }

    class Error : WebViewReaderPresenterState {

        private val throwable: Throwable
        /**
         * Copies every field from the previous state and falls back to its rendering result when
         * none is given, so only the throwable is new.
         */
        constructor(
            throwable: Throwable,
            previousState: WebViewReaderPresenterState,
            renderingResult: RenderingResult? = null
        ) : super(
            name = "Error",
            currentChunk = previousState.chunk,
            renderingResult = renderingResult ?: previousState.renderingResult,
            initialRequestProgress = previousState.getInitialRequestProgress(),
            initialRequestInfo = previousState.getInitialRequestInfo(),
            lastRequestPageInfo = previousState.getLastRequestPageInfo()
        ) {
            this.throwable = throwable
        }

        /**
         * Passing the old Error as previousState carries its throwable and all other fields over,
         * with only the rendering result replaced.
         */
        constructor(
            state: Error,
            renderingResult: RenderingResult
        ) : this(
            throwable = state.throwable,
            previousState = state,
            renderingResult = renderingResult
        )
    }

    class PageInfo(
        val page: Int,
        private val offset: Offset,
        val progress: Double
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageInfo)
                return false
            // Progress is compared with compareTo, so NaN equals NaN, 0.0 differs from -0.0, and
            // the noProgress sentinel equals itself; this matches Double.hashCode used in
            // hashCode.
            return page == other.page &&
                offset == other.offset &&
                progress.compareTo(other.progress) == 0
        }

        /**
         * Combines the fields with the usual multiplier of 31 over the same fields equals
         * compares, so equal instances get equal hashes.
         */
        override fun hashCode(): Int {
            var result = page
            result = 31 * result + offset.hashCode()
            result = 31 * result + progress.hashCode()
            return result
        }

        override fun toString(): String =
            "PageInfo(page=$page, offset=$offset, progress=$progress)"

        class Offset(val x: Int, val y: Int) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Offset) return false

                return x == other.x && y == other.y
            }

            override fun hashCode(): Int {
                var result = x
                result = 31 * result + y
                return result
            }

            override fun toString() = "Offset(x=$x, y=$y)"
        }

        companion object {
            /**
             * unknown pairs Int.MIN_VALUE with noProgress as a sentinel that Loading rejects,
             * while start is page 0 at offset (0, 0) with zero progress.
             */
            val unknown = PageInfo(Int.MIN_VALUE, Offset(0, 0), ReaderPresenterState.noProgress)
            val start = PageInfo(0, Offset(0, 0), 0.0)
        }
    }
}
