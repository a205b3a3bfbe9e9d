/*
 * Renders a chunk change into the web view. It builds HTML for the blocks added at the top and at
 * the bottom, then asks the web view manager to remove the given hrefs from both ends and insert
 * the new HTML in one call. On success the result is logged and its media elements go to the
 * presenter.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.utils.checkThread
import com.lanvivan.reader.book.utils.softAssert
import com.lanvivan.reader.book.webview.html.HtmlBlockBuilder
import io.reactivex.SingleSource

internal class ChunkRenderSourceMapper(
    private val info: BaseReaderPresenter.ChangeContentLoadingInfo,
    private val presenter: BaseReaderPresenter
) :
    (Pair<List<Block>, List<Block>>) -> SingleSource<*> {

    override fun invoke(pair: Pair<List<Block>, List<Block>>): SingleSource<*> {
        // The first list of the pair feeds the top HTML builder as asc, the second feeds the
        // bottom one.
        val (toTopHtmlBlocks, toBottomHtmlBlocks) = pair
        checkThread()
        val chunk = info.chunk
        val blocksAddToStart = info.blocksAddToStart
        val blocksRemoveFromStart = info.blocksRemoveFromStart
        val blocksAddToEnd = info.blocksAddToEnd
        val blocksRemoveFromEnd = info.blocksRemoveFromEnd

        softAssert(chunk != presenter.chunk)

        val toTopHtml = HtmlBlockBuilder(
            blocks = blocksAddToStart,
            asc = toTopHtmlBlocks,
            isLeafBookLocal = true
        ).build()

        val toBottomHtml = HtmlBlockBuilder(
            blocks = blocksAddToEnd,
            asc = toBottomHtmlBlocks,
            isLeafBookLocal = true
        ).build()

        // Removal and insertion at both ends go in one changeContent call, so the web view gets
        // the whole change at once.
        return presenter.webViewManager.changeContent(
            removeHrefsFromTop = blocksRemoveFromStart,
            removeHrefsFromBottom = blocksRemoveFromEnd,
            toTopHtml = toTopHtml,
            toBottomHtml = toBottomHtml,
            isLeafBookLocal = true
        ).doOnSuccess(RenderingResultLogger(presenter))
    }
}
