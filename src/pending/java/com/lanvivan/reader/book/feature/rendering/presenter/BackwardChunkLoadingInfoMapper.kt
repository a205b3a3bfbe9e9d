/*
 * Builds change-content info for extending the chunk backward: newly loaded prefix blocks go
 * before the existing suffix blocks, and only the prefix is marked for adding at the start.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Chunk

internal class BackwardChunkLoadingInfoMapper(private val suffixBlocks: List<Block>) :
    (Pair<List<Block>, List<Block>>) -> BaseReaderPresenter.ChangeContentLoadingInfo {

    override fun invoke(pair: Pair<List<Block>, List<Block>>): BaseReaderPresenter.ChangeContentLoadingInfo {
        // The second list of the pair becomes the chunk's removeIds.
        val (prefixBlocks, CfiRemoveBlocks) = pair

        // For prefix [A, B] and suffix [C] the chunk holds [A, B, C] and spans A's start to C's
        // end; an empty combined list makes first() throw.
        val newBlocks = prefixBlocks + suffixBlocks

        return BaseReaderPresenter.ChangeContentLoadingInfo(
            chunk = Chunk(
                startProgress = newBlocks.first().startProgress,
                endProgress = newBlocks.last().endProgress,
                blocks = newBlocks,
                removeIds = CfiRemoveBlocks
            ),
            blocksAddToStart = prefixBlocks,
            blocksAddToEnd = emptyList()
        )
    }
}
