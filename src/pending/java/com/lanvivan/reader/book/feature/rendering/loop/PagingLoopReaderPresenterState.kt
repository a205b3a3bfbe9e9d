/*
 * Presenter states for the looped paging reader. Each subclass passes a chunk, rendering result
 * and initial progress up to ReaderPresenterState, and the shared getters derive loading,
 * navigability and navigation mode from those values. Empty builds every field from sentinel or
 * empty values.
 */
package com.lanvivan.reader.book.feature.rendering.loop

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.rendering.presenter.BaseReaderPresenter
import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.webview.model.result.RenderingResult

sealed class PagingLoopReaderPresenterState(
    private val name: String?,
    private val initialRequestInfo: BaseReaderPresenter.InitialRequestInfo?,
    private val lastRequestPageInfo: PageInfo?,
    initialRequestProgress: Double,
    currentChunk: Chunk?,
    renderingResult: RenderingResult?
) : ReaderPresenterState(
    chunk = currentChunk,
    renderingResult = renderingResult,
    initialRequestProgress = initialRequestProgress
) {

    /**
     * True only for Loaded instances; Empty and the other subclasses report false.
     */
    override val isLoaded: Boolean
        get() = this is Loaded
    /**
     * All three must hold: a non-empty chunk, a rendering result other than RenderingResult.EMPTY,
     * and an initial progress other than the noProgress sentinel; Empty fails at least the last
     * two.
     */
    override val isNavigable: Boolean
        get() = !chunk.isEmpty && renderingResult != RenderingResult.EMPTY && initialRequestProgress != ReaderPresenterState.noProgress


    /**
     * Exactly one of scroll and pages must be set: scroll alone gives SCROLL and pages alone gives
     * PAGING, while both set or both null give null.
     */
    override val navigationMode: BookReaderSettings.NavigationMode?
        get() = when {
            renderingResult.scroll != null && renderingResult.pages == null -> BookReaderSettings.NavigationMode.SCROLL
            renderingResult.scroll == null && renderingResult.pages != null -> BookReaderSettings.NavigationMode.PAGING
            else -> null
        }


    override fun toString(): String {
        return "WebViewReaderPresenterState(name='$name', initialRequestInfo=$initialRequestInfo, lastRequestPageInfo=$lastRequestPageInfo)"
    }


    /**
     * Page number, offset and progress of the last requested page, printed by toString.
     */
    data class PageInfo(val page: Int, val offsetX: Int, val progress: Double) {
        companion object {
            /**
             * Sentinel meaning no page has been requested: Int.MIN_VALUE for page and offset and
             * noProgress for progress; Empty uses it.
             */
            val unset = PageInfo(Int.MIN_VALUE, Int.MIN_VALUE, ReaderPresenterState.noProgress)
            private val zero = PageInfo(0, 0, 0.0)
        }
    }


    /**
     * Singleton starting state, so isLoaded and isNavigable are false for it.
     */
    object Empty : PagingLoopReaderPresenterState("Empty", BaseReaderPresenter.InitialRequestInfo.Empty, PageInfo.unset, ReaderPresenterState.noProgress, Chunk.empty, RenderingResult.EMPTY)

    class Error protected constructor() : PagingLoopReaderPresenterState(null, null, null, 0.0, null, null)
    class Initial protected constructor() : PagingLoopReaderPresenterState(null, null, null, 0.0, null, null)
    class Loaded protected constructor() : PagingLoopReaderPresenterState(null, null, null, 0.0, null, null)
    class Loading protected constructor() : PagingLoopReaderPresenterState(null, null, null, 0.0, null, null)
}
