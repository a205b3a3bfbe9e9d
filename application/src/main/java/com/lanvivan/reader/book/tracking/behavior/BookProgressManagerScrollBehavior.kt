/*
 * Implements the progress operations for continuous scroll rendering, where each item carries its
 * vertical offset in the document. Positions are compared in the document's JS integer units via
 * toJsInt and toJavaInt, and chunk progress is delegated to ScrollProgressUtils and widened to
 * doubles.
 */
package com.lanvivan.reader.book.tracking.behavior

import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.presenter.behavior.ScrollPresenterBehavior
import com.lanvivan.reader.book.utils.ScrollProgressUtils
import com.lanvivan.reader.book.webview.toJavaInt
import com.lanvivan.reader.book.webview.toJsInt
import com.lanvivan.reader.book.webview.model.result.ItemInfo
import com.lanvivan.reader.book.webview.model.result.RenderingResult

/**
 * [BookProgressManagerBehavior] implementation for the scroll presentation mode.
 */
internal object BookProgressManagerScrollBehavior : BookProgressManagerBehavior {

    override fun calculateProgressOffset(
        metrics: ReaderViewMetrics,
        scrollX: Int,
        scrollY: Int,
        itemInfo: ItemInfo
    ): Int {
        // The cast throws ClassCastException for items taken from a paging result, so itemInfo
        // must come from this object's extractItemInfoList.
        val scrollItem = itemInfo as RenderingResult.ScrollResult.ScrollItemInfo
        // scrollY is rebased to the item's top before a page index is taken; for example, scrollY
        // 3000 with an item offset of 2400 after toJavaInt measures 600 into the item.
        return ScrollPresenterBehavior.getPageIndex(metrics, scrollX, scrollY - scrollItem.offset.toJavaInt())
    }

    override fun extractItemInfoList(renderingResult: RenderingResult): List<ItemInfo> {
        // Throws IllegalStateException when the rendering result has no scroll section.
        return checkNotNull(renderingResult.scroll).itemInfoList
    }

    override fun calculateChunkProgress(
        result: RenderingResult,
        chunk: Chunk,
        scrollX: Int,
        scrollY: Int
    ): Pair<Double, Double> {
        return ScrollProgressUtils.getScrollProgressRange(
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
        val scrollOffsetInDoc = scrollY.toJsInt()
        // Returns the last entry whose top is at or above the scroll position, or null when the
        // position lies above every item.
        return itemInfoList.lastOrNull { (it as RenderingResult.ScrollResult.ScrollItemInfo).offset <= scrollOffsetInDoc }
    }
}
