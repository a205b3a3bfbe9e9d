/*
 * Dispatches on navigation mode to the scroll or paging part of the rendering result. Scroll
 * entries are matched by vertical offset, and paging entries by a page index taken from the scroll
 * position. Each search returns the last entry that starts at or before the current position. The
 * casts expect each list to hold only that mode's entry type.
 */
package com.lanvivan.reader.book.feature.chapter.behavior

import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.presenter.behavior.PagingPresenterBehavior
import com.lanvivan.reader.book.webview.toJsInt
import com.lanvivan.reader.book.webview.model.result.ChapterInfo
import com.lanvivan.reader.book.webview.model.result.RenderingResult

class ChapterManagerStateBehaviorImpl : ChapterManagerStateBehavior {

    override fun getChapterInfoList(
        navigationMode : NavigationMode,
        renderingResult: RenderingResult
    ) = when(navigationMode) {
        NavigationMode.PAGING -> renderingResult.pages!!.chapterInfoList
        NavigationMode.SCROLL -> renderingResult.scroll!!.chapterInfoList
    }

    override fun findCurrentChapterInfo(
        navigationMode : NavigationMode,
        metrics: ReaderViewMetrics,
        chapterInfoList: List<ChapterInfo>
    ) = when(navigationMode) {
        NavigationMode.PAGING -> findPagingChapterInfo(metrics, chapterInfoList)
        NavigationMode.SCROLL -> findScrollChapterInfo(metrics, chapterInfoList)
    }

    private fun findScrollChapterInfo(
        metrics: ReaderViewMetrics,
        chapterInfoList: List<ChapterInfo>
    ): ChapterInfo? {
        val currentOffset = metrics.scrollY.toJsInt()
        // Walks back from the end, so with offsets 0, 800 and 2000 and a scrollY of 1200, the
        // entry at 800 is found first. This expects offsets in ascending order.
        val manualChapterIterator = chapterInfoList.listIterator(chapterInfoList.size)
        while (manualChapterIterator.hasPrevious()) {
            val chapterInfo =
                manualChapterIterator.previous() as RenderingResult.ScrollResult.ScrollChapterInfo
            if (chapterInfo.offset <= currentOffset) {
                return chapterInfo
            }
        }
        return null
    }

    private fun findPagingChapterInfo(
        metrics: ReaderViewMetrics,
        chapterInfoList: List<ChapterInfo>
    ): ChapterInfo? {
        val currentPageIndex = PagingPresenterBehavior.getPageIndex(
            metrics, metrics.scrollX, metrics.scrollY
        )

        // Needs no ordering: with pages 0, 5 and 9 and a current index of 7, it picks 5. On a tie,
        // it keeps the first entry.
        return chapterInfoList.asSequence()
            .map { it as RenderingResult.PagesResult.PagingChapterInfo }
            .filter { it.page <= currentPageIndex }
            .maxByOrNull { it.page }
    }
}
