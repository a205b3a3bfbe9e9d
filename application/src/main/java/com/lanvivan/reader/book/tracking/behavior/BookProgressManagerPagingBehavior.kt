/*
 * Implements the progress operations for paged rendering, where each item carries the page it
 * starts on and the current position is a page index derived from the scroll coordinates by
 * PagingPresenterBehavior. Items are matched and offsets measured in pages, and chunk progress is
 * delegated to PagingProgressUtils and widened to doubles.
 */
package com.lanvivan.reader.book.tracking.behavior

import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.presenter.behavior.PagingPresenterBehavior
import com.lanvivan.reader.book.utils.PagingProgressUtils
import com.lanvivan.reader.book.webview.model.result.ItemInfo
import com.lanvivan.reader.book.webview.model.result.RenderingResult

/**
 * [BookProgressManagerBehavior] implementation for the paging presentation mode.
 */
internal object BookProgressManagerPagingBehavior : BookProgressManagerBehavior {

    override fun calculateProgressOffset(
        metrics: ReaderViewMetrics,
        scrollX: Int,
        scrollY: Int,
        itemInfo: ItemInfo
    ): Int {
        // The cast throws ClassCastException for items taken from a scroll result, so itemInfo
        // must come from this object's extractItemInfoList.
        val paging = itemInfo as RenderingResult.PagesResult.PagingItemInfo
        val pageIndex = PagingPresenterBehavior.getPageIndex(metrics, scrollX = scrollX, scrollY = scrollY)
        // This is the number of pages into the item: current page 7 with an item starting on page
        // 5 gives 2, and the result is negative if the item starts after the current page.
        return pageIndex - paging.page
    }

    override fun extractItemInfoList(renderingResult: RenderingResult): List<ItemInfo> {
        // Throws IllegalStateException when the rendering result has no pages section.
        return checkNotNull(renderingResult.pages).itemInfoList
    }

    override fun calculateChunkProgress(
        result: RenderingResult,
        chunk: Chunk,
        scrollX: Int,
        scrollY: Int
    ): Pair<Double, Double> {
        return PagingProgressUtils.getPagingProgressRange(
            result,
            chunk,
            scrollX,
            scrollY
        ).let { (start, end) -> start.toDouble() to end.toDouble() }
    }

    override fun findLastVisibleItem(
        metrics: ReaderViewMetrics,
        scrollX: Int,
        scrollY: Int,
        itemInfoList: List<ItemInfo>
    ): ItemInfo? {
        val pageIndex = PagingPresenterBehavior.getPageIndex(metrics, scrollX = scrollX, scrollY = scrollY)
        // Returns the last list entry starting on or before the current page, which is the item
        // holding that page when the list is in page order; returns null if every item starts
        // later.
        return itemInfoList.lastOrNull { (it as RenderingResult.PagesResult.PagingItemInfo).page <= pageIndex }
    }
}
