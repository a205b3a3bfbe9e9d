/*
 * Maps a vertical scroll position in scroll mode to a progress range within a chunk.
 * getScrollProgressRange takes the top and bottom edges of the viewport, and
 * findScrollItemProgress finds the items whose offsets bracket each edge. computeProgress then
 * interpolates between those offsets. result.scroll must be non-null.
 */
package com.lanvivan.reader.book.utils

import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import com.lanvivan.reader.book.webview.model.result.RenderingResult.ScrollResult
import com.lanvivan.reader.book.webview.model.result.RenderingResult.ScrollResult.ScrollItemInfo
import com.lanvivan.reader.book.webview.toJavaInt
import com.lanvivan.reader.book.webview.toJavaIntRounded
import java.math.BigDecimal
import kotlin.math.max

internal object ScrollProgressUtils {

    private fun getItemOffset(scrollItemInfo: ScrollItemInfo) =
        scrollItemInfo.offset.toJavaInt()

    private fun findScrollItemProgress(
        offset: Int,
        result: RenderingResult,
        chunk: Chunk
    ): BigDecimal {
        val scroll = result.scroll!!
        val size = getScrollSize(scroll)
        val itemInfoList = scroll.itemInfoList

        // Offsets are assumed ascending: the last item at or above the offset starts the span and
        // the first item below it ends the span. When there is no such item, the bounds fall back
        // to 0 and the total scroll size.
        val start = itemInfoList.findLast { getItemOffset(it) <= offset }
        val startProgress = start?.let { getItemOffset(it) } ?: 0
        val startItemId = start?.itemId
        val end = itemInfoList.find { getItemOffset(it) > offset }
        val endProgress = end?.let { getItemOffset(it) } ?: size

        return computeProgress(offset, startProgress, endProgress, startItemId, chunk)
    }

    private fun getScrollSize(scroll: ScrollResult): Int {
        return scroll.size.toJavaInt()
    }

    /**
     * Find progress range provided scrollX and scrollY.
     * Start of the range is computed taking the scroll position,
     * end of the range - the beginning of the next page.
     */
    fun getScrollProgressRange(
        result: RenderingResult,
        chunk: Chunk,
        scrollX: Int,
        scrollY: Int
    ): Pair<BigDecimal, BigDecimal> {
        val scroll = result.scroll!!
        val firstItem = scroll.itemInfoList.firstOrNull()

        // A scroll position above the first item is raised to that item's offset, so the range
        // never starts in space before it; e.g. offset 40 and scrollY 10 give 40.
        val correctedY = max(scrollY, firstItem?.let { getItemOffset(it) } ?: 0)

        val viewportHeight = result.viewport.height.toJavaIntRounded()

        val startProgress = findScrollItemProgress(correctedY, result, chunk)
        // The bottom edge is one viewport height below the corrected top; e.g. 40 plus height 600
        // gives 640.
        val endProgress = findScrollItemProgress(correctedY + viewportHeight, result, chunk)
        return Pair(startProgress, endProgress)
    }

    fun getScrollProgress(result: RenderingResult, chunk: Chunk, scrollX: Int, scrollY: Int): BigDecimal {
        return getScrollProgressRange(result, chunk, scrollX, scrollY).first
    }
}
