/*
 * Implements the scroll-mode answers for the presenter, where a chunk is laid out vertically in
 * one column and position is read from scrollY. Preload thresholds are measured in progress units.
 * A chunk's length divided by its scroll page count gives the progress that one page covers, and
 * three such pages from either end of the chunk trigger a preload. The scroll part of the
 * rendering result is asserted non-null throughout, so this object must only be used with a scroll
 * rendering result.
 */
package com.lanvivan.reader.book.ui.presenter.behavior

import com.lanvivan.reader.book.feature.rendering.presenter.state.ReaderPresenterState.LoadingDirection
import com.lanvivan.reader.book.feature.rendering.presenter.state.WebViewReaderPresenterState
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.utils.ScrollProgressUtils
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import com.lanvivan.reader.book.webview.toJavaInt
import java.math.BigDecimal
import kotlin.math.max
import kotlin.math.min

internal object ScrollPresenterBehavior : PresenterBehavior {

    fun getScrollPages(result: RenderingResult) = result.scroll!!.pages

    /**
     * This is the progress covered by one scroll page: a chunk length of 0.1 over 20 pages gives
     * 0.005.
     */
    private fun getPageFraction(state: WebViewReaderPresenterState) =
        state.chunk.length / getScrollPages(state.renderingResult)

    override fun shouldPreloadForward(
        pageInfo: WebViewReaderPresenterState.PageInfo,
        state: WebViewReaderPresenterState
    ): Boolean {
        // With startProgress 0.2 and a page fraction of 0.005, forward preload is wanted while
        // progress is below 0.215. The bound is capped at 1.0.
        val requiredDistance = getPageFraction(state) * 3
        val minProgress = min((state.chunk.startProgress + requiredDistance), 1.0)
        return minProgress > pageInfo.progress && !state.chunk.isFirstBlockAtStart()
    }

    /**
     * A chunk is loaded unless isFirstBlockAtStart reports true.
     */
    override fun shouldLoadChunk(chunk: Chunk): Boolean = !chunk.isFirstBlockAtStart()

    override fun calculateProgress(result: RenderingResult, chunk: Chunk, scrollX: Int, scrollY: Int): BigDecimal =
        ScrollProgressUtils.getScrollProgress(result, chunk, scrollX, scrollY)

    override fun getColumnCount(renderingResult: RenderingResult): Int = 1

    override fun getChunkProgress(
        chunk: Chunk,
        renderingResult: RenderingResult,
        readerViewMetrics: ReaderViewMetrics
    ): Double =
        calculateProgress(renderingResult, chunk, 0, renderingResult.scroll!!.offset.toJavaInt()).toDouble()

    /**
     * Integer division truncates, so scrollY 2500 with pageHeight 1000 gives page 2.
     */
    override fun getPageIndex(metrics: ReaderViewMetrics, scrollX: Int, scrollY: Int): Int =
        (scrollY / metrics.pageHeight)

    override fun getLoadingOffset(
        direction: LoadingDirection,
        state: WebViewReaderPresenterState,
        webviewManager: WebViewManager
    ): WebViewReaderPresenterState.PageInfo.Offset {
        // INITIAL fails here with IllegalArgumentException before the when is reached. Any other
        // direction not matched below throws IllegalStateException.
        require(direction != LoadingDirection.INITIAL)

        return when (direction) {
            // A backward load positions the view at the web view manager's restricted top for
            // scrolling.
            LoadingDirection.BACKWARD -> WebViewReaderPresenterState.PageInfo.Offset(
                0,
                webviewManager.restrictedTopForScrolling
            )
            // A forward load uses the scroll size of the current rendering result as its vertical
            // offset.
            LoadingDirection.FORWARD ->
                WebViewReaderPresenterState.PageInfo.Offset(0, state.renderingResult.scroll!!.size.toJavaInt())
            else -> throw IllegalStateException()
        }
    }

    override fun shouldPreloadBackward(
        pageInfo: WebViewReaderPresenterState.PageInfo,
        state: WebViewReaderPresenterState
    ): Boolean {
        // With endProgress 0.6 and a page fraction of 0.005, backward preload is wanted once
        // progress passes 0.585. The bound is floored at 0.0.
        val remainingPageFraction = getPageFraction(state) * 3
        val maxProgress = max((state.chunk.endProgress - remainingPageFraction), 0.0)
        return maxProgress < pageInfo.progress && !state.chunk.isLastBlockAtEnd()
    }
}
