/*
 * Turns one scroll event from the reader view into a ScrollInfo with chunk progress, page
 * numeration and a CFI-derived string. transform defers the web view request until subscription,
 * then maps the fetched string together with values computed from the manager state and the
 * numeration initializer state that were passed in. buildPageNumerationState passes Empty, Loading
 * and Error through unchanged. For Loaded, it checks the page size and then runs a chain of
 * lookups: last visible item, item numeration, chunk block, block numeration. If any step fails,
 * it logs at ERROR and returns an Error state instead of failing the Single. The object holds no
 * mutable state, so calls need no particular order.
 */
package com.lanvivan.reader.book.tracking.transformation

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.logger.Logger.Priority.ERROR
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializer.NotValidPageSizeException.NotValidMetricsException
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializerState
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.tracking.BookProgressChanges.PageNumerationState
import com.lanvivan.reader.book.tracking.BookProgressChanges.PageNumerationState.Empty
import com.lanvivan.reader.book.tracking.BookProgressChanges.PageNumerationState.Error
import com.lanvivan.reader.book.tracking.BookProgressChanges.PageNumerationState.Loaded
import com.lanvivan.reader.book.tracking.BookProgressChanges.PageNumerationState.Loading
import com.lanvivan.reader.book.tracking.BookProgressManagerState
import com.lanvivan.reader.book.tracking.behavior.BookProgressManagerBehavior
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.webview.manager.WebViewManager
import io.reactivex.Single
import java.util.concurrent.TimeUnit

internal object BookProgressScrollInfoTransformer : ScrollInfoTransformer {
    /**
     * Shared tag for every log written here, both the ERROR logs for failed numeration and the
     * DEBUG log for a valid result.
     */
    private const val INVALID_NUMERATION_ERROR_TAG = "BaseScrollInfoTransformer"

    override fun transform(
        webViewManager: WebViewManager,
        document: Document,
        metrics: ReaderViewMetrics,
        behavior: BookProgressManagerBehavior,
        scrollChangedInfo: BookReaderView.ScrollChangedInfo,
        managerState: BookProgressManagerState,
        pageNumerationInitializerState: PageNumerationInitializerState
    ): Single<ScrollInfo> {
        //if not confirmed the response will be an empty string
        val cfiSource = Single.defer {
            // defer makes fetchCfi, and with it getViewPortCfi, run on each subscription rather
            // than when transform is called.
            fetchCfi(webViewManager, document, scrollChangedInfo, managerState.currentChunk)
        }

        // Runs only after the CFI string arrives, which can take up to the 150 ms timeout.
        // Progress and numeration still come from the managerState captured when transform was
        // called, not from any later state.
        return cfiSource.map {
            // The behavior returns two chunk progress values: one at the current scroll position
            // and one at the end of the visible page. Both are widened to Double below.
            val (currentChunkProgress, currentChunkPageEndProgress) = behavior.calculateChunkProgress(
                managerState.renderingResult,
                managerState.currentChunk,
                scrollChangedInfo.scrollX,
                scrollChangedInfo.scrollY
            )
            // Numeration failures never fail the Single; they come back as an Error state inside
            // ScrollInfo.
            val pageNumeration = buildPageNumerationState(
                behavior,
                metrics,
                scrollChangedInfo,
                managerState,
                pageNumerationInitializerState
            )

            val progress = currentChunkProgress.toDouble()
            val pageEndProgress = currentChunkPageEndProgress.toDouble()

            ScrollInfo(
                progress = progress,
                pageEndProgress = pageEndProgress,
                pageNumerationState = pageNumeration,
                cfi = it.ifEmpty { null },
                isConfirmed = scrollChangedInfo.isConfirmed,
                isOverscroll = scrollChangedInfo.isOverscroll
            )
        }
    }

    /**
     * Yields the string from getBlocksTextForCfi for the viewport CFI, limited to the current
     * chunk's blocks, or an empty string.
     */
    private fun fetchCfi(
        webViewManager: WebViewManager,
        document: Document,
        scrollChangedInfo: BookReaderView.ScrollChangedInfo,
        currentChunk: Chunk
    ): Single<String> {
        // Only confirmed scrolls query the web view; unconfirmed ones emit the empty string at
        // once.
        return if (scrollChangedInfo.isConfirmed) {
            // The 150 ms timeout covers only getViewPortCfi, because it sits before flatMap, so
            // getBlocksTextForCfi is not bounded by it. onErrorReturnItem comes last, so a timeout
            // or an error from either step becomes an empty string.
            webViewManager.getViewPortCfi()
                // if we couldn't get the result in 150 ms we fall back to an empty string
                .timeout(150, TimeUnit.MILLISECONDS)
                .flatMap { document.resourceProvider.getBlocksTextForCfi(cfi = it.cfi, blocks = currentChunk.blocks) }
                .onErrorReturnItem("")
        } else {
            Single.just("")
        }
    }

    /**
     * Maps the initializer state into the numeration state reported with each scroll. For Loaded
     * it derives zero-based page indices for the current item and for the whole book.
     */
    private fun buildPageNumerationState(
        behavior: BookProgressManagerBehavior,
        metrics: ReaderViewMetrics,
        scrollChangedInfo: BookReaderView.ScrollChangedInfo,
        managerState: BookProgressManagerState,
        pageNumerationInitializerState: PageNumerationInitializerState
    ): PageNumerationState = when (pageNumerationInitializerState) {
        is PageNumerationInitializerState.Empty -> Empty
        is PageNumerationInitializerState.Loading -> Loading
        is PageNumerationInitializerState.Error -> Error(pageNumerationInitializerState.throwable)

        is PageNumerationInitializerState.Loaded -> {
            // Page counts in the numeration only apply to the page size they were computed for.
            // Any difference in width or height, for example 1080x1920 metrics against 1080x1800
            // settings, yields Error with NotValidMetricsException.
            if (metrics.pageWidth != pageNumerationInitializerState.settings.pageWidth ||
                metrics.pageHeight != pageNumerationInitializerState.settings.pageHeight
            ) {
                // The message records both page sizes so the log shows which dimension differs.
                val message = listOf(
                    "metrics.pageWidth = ${metrics.pageWidth}",
                    "metrics.pageHeight = ${metrics.pageHeight}",
                    "pageNumeration.pageWidth = ${pageNumerationInitializerState.settings.pageWidth}",
                    "pageNumeration.pageHeight = ${pageNumerationInitializerState.settings.pageHeight}"
                ).joinToString(separator = ", ")
                val exception = NotValidMetricsException(message)

                Logger.log(
                    ERROR,
                    INVALID_NUMERATION_ERROR_TAG,
                    null,
                    exception
                )

                Error(exception)
            } else {
                // Finds the last item visible at the current scroll offset among the items of the
                // current rendering result; null means no item matched.
                val itemInfo = behavior.extractItemInfoList(managerState.renderingResult).let { itemInfoList ->
                    behavior.findLastVisibleItem(
                        metrics = metrics,
                        scrollX = scrollChangedInfo.scrollX,
                        scrollY = scrollChangedInfo.scrollY,
                        itemInfoList = itemInfoList
                    )
                }

                if (itemInfo == null) {
                    val exception = IllegalStateException("Couldn't find current item info")
                    Logger.log(
                        ERROR,
                        INVALID_NUMERATION_ERROR_TAG,
                        null,
                        exception
                    )

                    Error(exception)
                } else {
                    val bookPageNumeration = pageNumerationInitializerState.bookPageNumeration
                    // Looked up by item id; if ids repeat, the first entry wins.
                    val itemNumeration = bookPageNumeration.itemPageNumerations
                        .firstOrNull { it.itemId == itemInfo.itemId }

                    if (itemNumeration == null) {
                        val exception = IllegalStateException("Couldn't find item numeration")
                        Logger.log(
                            ERROR,
                            INVALID_NUMERATION_ERROR_TAG,
                            null,
                            exception
                        )

                        Error(exception)
                    } else {
                        // Takes the first block of the current chunk that belongs to the item; the
                        // block numeration is then looked up by that block's id.
                        val block = managerState.currentChunk.blocks.firstOrNull { it.itemId == itemInfo.itemId }

                        if (block == null) {
                            val exception = IllegalStateException("Couldn't find first rendered block numeration")
                            Logger.log(
                                ERROR,
                                INVALID_NUMERATION_ERROR_TAG,
                                null,
                                exception
                            )

                            Error(exception)
                        } else {
                            val blockNumeration = itemNumeration.blockPageNumerations.firstOrNull { it.blockId == block.id }

                            if (blockNumeration == null) {
                                val exception = IllegalStateException("Couldn't find block numeration")
                                Logger.log(
                                    ERROR,
                                    INVALID_NUMERATION_ERROR_TAG,
                                    null,
                                    exception
                                )

                                Error(exception)
                            } else {
                                // Number of pages between the start of that block and the current
                                // scroll position, as computed by the behavior from the item info.
                                val pagesFromBlockStart = behavior.calculateProgressOffset(
                                    metrics = metrics,
                                    scrollX = scrollChangedInfo.scrollX,
                                    scrollY = scrollChangedInfo.scrollY,
                                    itemInfo = itemInfo
                                )

                                // Example: if pagesCountBeforeInItem is 3 and pagesFromBlockStart
                                // is 2, the sum is 5. With itemPagesCount 5 that is capped to 4,
                                // the last zero-based page, so overshooting the item never points
                                // past it.
                                val currentPageInItem = (blockNumeration.pagesCountBeforeInItem + pagesFromBlockStart)
                                    .coerceAtMost(itemNumeration.itemPagesCount - 1)

                                // Offsets the in-item page by the pages of earlier items.
                                // Continuing the example, pagesCountBeforeInBook 40 plus 4 gives
                                // page 44 in the book.
                                val currentPageInBook = itemNumeration.pagesCountBeforeInBook +
                                        currentPageInItem

                                val pageNumerationState = Loaded(
                                    currentPageInItem = currentPageInItem,
                                    pagesCountInItem = itemNumeration.itemPagesCount,
                                    currentPageInBook = currentPageInBook,
                                    pagesCountInBook = bookPageNumeration.bookPagesCount
                                )

                                // Built before the validity check so the same text serves as the
                                // DEBUG message for a valid state and as the exception message for
                                // an invalid one.
                                val message = listOf(
                                    "metrics = $metrics",
                                    "scrollChangedInfo = $scrollChangedInfo",
                                    "itemInfo = $itemInfo",
                                    "pagesFromBlockStart = $pagesFromBlockStart",
                                    "bookPageNumeration = $bookPageNumeration",
                                    "itemNumeration = $itemNumeration",
                                    "blockNumeration = $blockNumeration",
                                    "currentPageInItem = $currentPageInItem",
                                    "currentPageInBook = $currentPageInBook"
                                ).joinToString(separator = ", ")

                                // isValid decides whether the computed indices can be reported; an
                                // invalid state is replaced by Error rather than returned.
                                if (pageNumerationState.isValid()) {
                                    val priority = Logger.Priority.DEBUG
                                    // debug output only when the logger's minimum priority allows it
                                    if (priority >= Logger.minPriority()) {
                                        Logger.log(
                                            priority,
                                            INVALID_NUMERATION_ERROR_TAG,
                                            message,
                                            null
                                        )
                                    }
                                    pageNumerationState
                                } else {
                                    // The exception carries the full set of inputs and results, so
                                    // the ERROR log shows how the invalid numbers were reached.
                                    val exception = IllegalStateException(message)

                                    Logger.log(
                                        ERROR,
                                        INVALID_NUMERATION_ERROR_TAG,
                                        null,
                                        exception
                                    )

                                    Error(exception)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}
