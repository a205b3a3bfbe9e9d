/*
 * Maps a horizontal scroll offset in paged mode to a progress range within a chunk.
 * getPagingProgressRange turns scrollX into a page index, and findPagingItemProgress brackets that
 * page and the next one between rendered items before computeProgress interpolates. result.pages
 * must be non-null.
 */
package com.lanvivan.reader.book.utils

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.webview.model.result.RenderingResult
import com.lanvivan.reader.book.webview.toJavaDouble
import java.math.BigDecimal
import kotlin.math.roundToInt

internal object PagingProgressUtils {

    private fun findPagingItemProgress(
        page: Int,
        result: RenderingResult,
        chunk: Chunk
    ): BigDecimal {
        val pages = result.pages!!
        val itemInfoList = pages.itemInfoList
        val totalPages = pages.pages

        // Assumes items are sorted by page: the last item starting on or before the page gives the
        // lower bound and the block id; if there is none, the bound is page 0 and there is no id.
        val start = itemInfoList
            .findLast { it.page <= page }
        val startProgress = start?.page ?: 0
        val startItemId = start?.itemId

        val end = itemInfoList
            .find { it.page > page }
        val endProgress = end?.page ?: totalPages

        return computeProgress(page, startProgress, endProgress, startItemId, chunk)
    }

    fun getPagingProgressRange(
        result: RenderingResult,
        chunk: Chunk,
        scrollX: Int,
        scrollY: Int
    ): Pair<BigDecimal, BigDecimal> {
        val padding = BookReaderSettings.padding.getValue(BookReaderSettings.NavigationMode.PAGING)
        // Page width is viewport width minus padding; e.g. scrollX 1800, width 1000 and padding
        // 100 give 2.0, so page 2.
        val page = (scrollX / (result.viewport.width - padding).toJavaDouble()).roundToInt()

        val startProgress = findPagingItemProgress(page, result, chunk)
        val endProgress = findPagingItemProgress(page + 1, result, chunk)
        return Pair(startProgress, endProgress)
    }

    fun getPagingProgress(result: RenderingResult, chunk: Chunk, scrollX: Int, scrollY: Int): BigDecimal {
        return getPagingProgressRange(result, chunk, scrollX, scrollY).first
    }
}
