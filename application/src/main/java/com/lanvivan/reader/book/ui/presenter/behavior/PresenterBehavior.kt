/*
 * Declares the presenter decisions that differ by navigation mode: preloading, progress from a
 * scroll position, column count, page index and the offset for a newly loaded chunk. The paging
 * and scroll objects in this package each implement it, and the presenter calls whichever matches
 * the current mode.
 */
package com.lanvivan.reader.book.ui.presenter.behavior

import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import java.math.BigDecimal

internal interface PresenterBehavior {

    fun shouldPreloadForward(
        pageInfo: WebViewReaderPresenterState.PageInfo,
        state: WebViewReaderPresenterState
    ): Boolean

    fun shouldLoadChunk(chunk: Chunk): Boolean

    /**
     * Progress comes back as a BigDecimal. getChunkProgress converts it to a Double after choosing
     * a representative scroll position.
     */
    fun calculateProgress(result: RenderingResult, chunk: Chunk, scrollX: Int, scrollY: Int): BigDecimal

    fun getColumnCount(renderingResult: RenderingResult): Int

    fun getChunkProgress(
        chunk: Chunk,
        renderingResult: RenderingResult,
        readerViewMetrics: ReaderViewMetrics
    ): Double

    /**
     * Both axes are passed so that each mode can read the one it pages along: paging mode reads
     * scrollX and scroll mode reads scrollY.
     */
    fun getPageIndex(metrics: ReaderViewMetrics, scrollX: Int, scrollY: Int): Int

    fun getLoadingOffset(
        direction: ReaderPresenterState.LoadingDirection,
        state: WebViewReaderPresenterState,
        webviewManager: WebViewManager
    ): WebViewReaderPresenterState.PageInfo.Offset

    fun shouldPreloadBackward(
        pageInfo: WebViewReaderPresenterState.PageInfo,
        state: WebViewReaderPresenterState
    ): Boolean
}
