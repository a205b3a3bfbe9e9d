/*
 * Defines the lookup the chapter manager uses for each mode: get the chapter entries of a
 * rendering result for that mode, then pick the entry at the view's current position, or null if
 * none fits.
 */
package com.lanvivan.reader.book.feature.chapter.behavior

import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.webview.model.result.ChapterInfo
import com.lanvivan.reader.book.webview.model.result.RenderingResult

interface ChapterManagerStateBehavior {

    fun getChapterInfoList(
        navigationMode : NavigationMode,
        renderingResult: RenderingResult
    ): List<ChapterInfo>

    fun findCurrentChapterInfo(
        navigationMode : NavigationMode,
        metrics: ReaderViewMetrics,
        chapterInfoList: List<@JvmSuppressWildcards ChapterInfo>
    ): ChapterInfo?
}
