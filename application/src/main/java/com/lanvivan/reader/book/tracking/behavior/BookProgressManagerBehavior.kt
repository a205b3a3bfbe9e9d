/*
 * Defines the four mode-specific operations that progress tracking needs from render info: pulling
 * the item list out of a rendering result, finding the last item at or before the current
 * position, measuring the position relative to that item, and computing a chunk's progress range
 * as a pair of doubles.
 */
package com.lanvivan.reader.book.tracking.behavior

import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.webview.model.result.ItemInfo
import com.lanvivan.reader.book.webview.model.result.RenderingResult

/**
 * Abstraction for render-info specific progress logic.
 *
 * Implementations handle either scroll-based or paging-based render info.
 */
internal interface BookProgressManagerBehavior {

    fun calculateProgressOffset(
        metrics: ReaderViewMetrics,
        scrollX: Int,
        scrollY: Int,
        itemInfo: ItemInfo
    ): Int

    fun extractItemInfoList(renderingResult: RenderingResult): List<ItemInfo>

    fun calculateChunkProgress(
        result: RenderingResult,
        chunk: Chunk,
        scrollX: Int,
        scrollY: Int
    ): Pair<Double, Double>

    fun findLastVisibleItem(
        metrics: ReaderViewMetrics,
        scrollX: Int,
        scrollY: Int,
        itemInfoList: List<ItemInfo>
    ): ItemInfo?
}
