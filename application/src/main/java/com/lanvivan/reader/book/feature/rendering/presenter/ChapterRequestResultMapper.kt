/*
 * Turns a chapter block-loading result into the loaded blocks paired with the chapter request
 * info. The chapter tag is kept only when the result says the loaded blocks contain that chapter.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.document.content.block.BlockProvider

internal class ChapterRequestResultMapper(
    private val info: BaseReaderPresenter.InitialRequestInfo
) : (BlockProvider.BlocksFromChapterResult) -> Pair<List<Block>, BaseReaderPresenter.InitialRequestInfo.Chapter> {

    override fun invoke(
        blocksFromChapterResult: BlockProvider.BlocksFromChapterResult
    ): Pair<List<Block>, BaseReaderPresenter.InitialRequestInfo.Chapter> {
        // info must be an InitialRequestInfo.Chapter; any other subtype makes either cast throw
        // ClassCastException before any blocks are returned.
        val chapter = if (blocksFromChapterResult.blocksContainChapter) {
            (info as BaseReaderPresenter.InitialRequestInfo.Chapter)
        } else {
            // The loaded blocks don't contain the chapter, so its chapter tag is dropped
            (info as BaseReaderPresenter.InitialRequestInfo.Chapter).copy(chapterTag = null)
        }
        return blocksFromChapterResult.blocks to chapter
    }
}
