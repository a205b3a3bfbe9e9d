/*
 * Builds the initial Chunk from the loaded blocks and their footnotes, and passes the request info
 * through unchanged. The chunk spans progress from the first block's start to the last block's
 * end.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.Footnote

internal class InitialBlocksChunkMapper(private val presenter: BaseReaderPresenter) :
    (Pair<Pair<List<Block>, Any>, List<Footnote>>) -> Pair<Chunk, Any> {

    override fun invoke(pair: Pair<Pair<List<Block>, Any>, List<Footnote>>): Pair<Chunk, Any> {
        val (result, footnotes) = pair
        val (blocks, requestInfo) = result

        // Nothing is logged when the presenter has no tag or when DEBUG is below
        // Logger.minPriority.
        presenter.tag?.let {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, it, "prepareInitialChunk(): blocks = $blocks", null)
            }
        }

        // blocks must be non-empty, or first() throws. The second list goes into footnotes.
        val chunk = Chunk(
            startProgress = blocks.first().startProgress,
            endProgress = blocks.last().endProgress,
            blocks = blocks,
            footnotes = footnotes
        )
        // The request info is typed Any, so this mapper passes it on without checking which kind
        // of request it is.
        return chunk to requestInfo
    }
}
