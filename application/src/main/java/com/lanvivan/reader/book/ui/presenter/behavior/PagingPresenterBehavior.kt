/*
 * Implements the paging-mode answers to the presenter's questions: when to preload neighbouring
 * chunks, how a scroll position maps to a page index and to progress, and which offset a newly
 * loaded chunk starts at. Horizontal position is measured in steps of the page width less the
 * paging padding. getChunkProgress and getPageIndex use that same step, so converting a page
 * number to scrollX and back gives the same page. Each method that reads renderingResult.pages
 * asserts it is non-null, so this object must only be used with a paged rendering result.
 */
package com.lanvivan.reader.book.ui.presenter.behavior

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState.LoadingDirection
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.utils.PagingProgressUtils
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import com.lanvivan.reader.book.webview.toJavaDouble
import java.math.BigDecimal
import kotlin.math.max
import kotlin.math.min

internal object PagingPresenterBehavior : PresenterBehavior {

    private val ZERO_OFFSET = WebViewReaderPresenterState.PageInfo.Offset(0, 0)

    /**
     * Forward preload is wanted while the reader is on page 3 or earlier, or on any page up to the
     * page count if there are fewer than 3 pages, unless isFirstBlockAtStart reports true.
     */
    override fun shouldPreloadForward(
        pageInfo: WebViewReaderPresenterState.PageInfo,
        state: WebViewReaderPresenterState
    ): Boolean =
        pageInfo.page <= min(3, state.renderingResult.pages!!.pages) &&
                !state.chunk.isFirstBlockAtStart()

    /**
     * Paging mode never asks for a chunk load here, while scroll mode does.
     */
    override fun shouldLoadChunk(chunk: Chunk): Boolean = false

    override fun calculateProgress(result: RenderingResult, chunk: Chunk, scrollX: Int, scrollY: Int): BigDecimal =
        PagingProgressUtils.getPagingProgress(result, chunk, scrollX, scrollY)

    /**
     * The column count comes from the paged layout; scroll mode always reports 1.
     */
    override fun getColumnCount(renderingResult: RenderingResult): Int = renderingResult.pages!!.columnsCount

    override fun getChunkProgress(
        chunk: Chunk,
        renderingResult: RenderingResult,
        readerViewMetrics: ReaderViewMetrics
    ): Double {
        // Progress at the current page's left edge, e.g. page 2 with pageWidth 1000 and padding 40
        // gives scrollX 1920.
        val padding = BookReaderSettings
            .padding.getValue(BookReaderSettings.NavigationMode.PAGING)
            .toJavaDouble()
        return calculateProgress(
            renderingResult,
            chunk,
            Math.round(renderingResult.pages!!.page * (readerViewMetrics.pageWidth - padding)).toInt(),
            0
        ).toDouble()
    }

    override fun getPageIndex(metrics: ReaderViewMetrics, scrollX: Int, scrollY: Int): Int {
        val padding = BookReaderSettings
            .padding.getValue(BookReaderSettings.NavigationMode.PAGING)
            .toJavaDouble()
        // This is the inverse of the getChunkProgress step, rounded to the nearest page: scrollX
        // 1920 with pageWidth 1000 and padding 40 gives 1920 / 960 = 2.
        return Math.round(scrollX / (metrics.pageWidth - padding)).toInt()
    }

    /**
     * A newly loaded chunk always starts at the origin in paging mode, whatever the direction.
     */
    override fun getLoadingOffset(
        direction: LoadingDirection,
        state: WebViewReaderPresenterState,
        webviewManager: WebViewManager
    ): WebViewReaderPresenterState.PageInfo.Offset =
        ZERO_OFFSET

    /**
     * With 10 pages, page 7 or later qualifies (10 - 3). The max with 0 keeps the bound valid for
     * chunks of fewer than 3 pages. No preload happens if isLastBlockAtEnd reports true.
     */
    override fun shouldPreloadBackward(
        pageInfo: WebViewReaderPresenterState.PageInfo,
        state: WebViewReaderPresenterState
    ): Boolean =
        pageInfo.page >= max(state.renderingResult.pages!!.pages - 3, 0) &&
                !state.chunk.isLastBlockAtEnd()
}
