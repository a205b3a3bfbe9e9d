/*
 * Resolves the chapter the reader is in now from the presenter's last rendering result and the
 * view metrics, and returns it as a Single. The navigation mode comes from which result is
 * present. The injected behavior then takes that mode's chapter entries and finds the entry at the
 * current position. The document's resource provider loads that chapter by item id and tag.
 */
package com.lanvivan.reader.book.feature.chapter

import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.feature.chapter.behavior.ChapterManagerStateBehavior
import com.lanvivan.reader.book.feature.rendering.presenter.info.ReaderPresenterStateContainer
import com.lanvivan.reader.book.model.document.Chapter
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.ui.ReaderViewMetrics

import io.reactivex.Single
import io.reactivex.SingleSource

class ChapterManager(
    private val document: Document,
    private val metrics: ReaderViewMetrics,
    private val chapterManagerStateBehavior: ChapterManagerStateBehavior
) : ReaderPresenterStateContainer() {

    /**
     * Deferred so that the presenter state is read when the Single is subscribed, not when it is
     * built.
     */
    fun getCurrentChapter(): Single<Chapter> = Single.defer { resolveCurrentChapter() }

    private fun resolveCurrentChapter(): SingleSource<Chapter> {
        val presenterState = getState()
        // The mode is known only when exactly one of the scroll and pages results is present
        val navigationMode = presenterState?.let { removeState ->
            removeState.takeIf { it.isNavigable() }?.renderingResult?.let { renderingResult ->
                when {
                    renderingResult.scroll != null -> {
                        if (renderingResult.pages != null)
                            null else NavigationMode.SCROLL
                    }
                    renderingResult.pages != null -> NavigationMode.PAGING
                    else -> null
                }
            }
        }

        // A non-null mode means that both the state and its rendering result were present, so the
        // assertions below hold.
        val foundChapterInfo = navigationMode?.let {
            val chapterInfoList = chapterManagerStateBehavior.getChapterInfoList(
                it, presenterState!!.renderingResult!!
            )
            chapterManagerStateBehavior.findCurrentChapterInfo(
                it, metrics, chapterInfoList
            )
        }

        // Returns Chapter.EMPTY when the mode is unknown, when no entry lies at or before the
        // position, or when the entry's item has no chapters.
        return if (foundChapterInfo != null && !foundChapterInfo.isItemContainsNoChapters) {
            document.resourceProvider.getChapterByTag(foundChapterInfo.itemId, foundChapterInfo.id!!)
        } else {
            Single.just(Chapter.EMPTY)
        }
    }
}
