/*
 * Combines the per-thread parts into final blocks and footnotes. Each block gets a slice of the
 * item's progress range in proportion to its symbol count. A running symbol total turns the
 * cumulative counts into start and end positions, and the last block is pinned to the exact end. A
 * paragraph counter gives each block the number of elements that come before it across all parts.
 */
package com.lanvivan.reader.book.data.split

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.ItemLayoutParams

class BlockMerger : IBlocksMerger {

    override fun merge(
        itemId: String,
        startProgressInBook: Double,
        endProgressInBook: Double,
        tempBlocksWithSize: List<TempBlocksWithRelatedData>,
        layoutParams: ItemLayoutParams?
    ): BlocksWithRelatedData {

        val totalSymbols = tempBlocksWithSize.map { it.totalSymbols }.sum()
        val progressRange = endProgressInBook - startProgressInBook

        var symbolsTracker = 0.0

        val blocks = mutableListOf<Block>()
        val footnotes = mutableListOf<Footnote>()

        var paragraphTracker = 0

        tempBlocksWithSize.forEachIndexed { bigBlockIndex, bigBlock ->

            val tempBlocks = bigBlock.blocks
            val tempFootnotes = bigBlock.footnotes

            tempBlocks.forEachIndexed { innerBlockIndex, singleTempBlock ->
                val dataModelForCurrentBlock = singleTempBlock.blockUuid
                val galleryImages =
                    singleTempBlock.elements
                val symbolsCount = singleTempBlock.symbols

                // For example, with progress from 0.2 to 0.4 and blocks of 100 and 300 symbols
                // (400 in all), the first block spans 0.2 to 0.25 and the second spans 0.25 to
                // 0.4.
                val (startIntervalInBook, endIntervalInBook) =
                    if (totalSymbols == 0) 0.0 to 0.0
                    else {
                        val start = symbolsTracker / totalSymbols * progressRange
                        symbolsTracker += symbolsCount.toDouble()
                        start to symbolsTracker / totalSymbols * progressRange
                    }

                // This local shadows the parameter. Pinning the final block to the parameter's
                // value absorbs floating-point drift in the running sum.
                val endProgressInBook = if (bigBlockIndex == tempBlocksWithSize.lastIndex
                    && innerBlockIndex == tempBlocks.lastIndex)
                    endProgressInBook
                else startProgressInBook + endIntervalInBook

                val block = Block(
                    dataModelForCurrentBlock,
                    itemId,
                    startProgressInBook + startIntervalInBook,
                    endProgressInBook,
                    symbolsCount,
                    paragraphTracker,
                    galleryImages
                )

                // The counter advances by the number of elements in the block, so the next block's
                // index continues where this one stopped.
                paragraphTracker += galleryImages.size

                blocks += block
            }

            val newFootnotes = tempFootnotes.map {
                // Footnotes from every part are tagged with the item id and kept in part order.
                Footnote(itemId, it.id, it.html)
            }

            footnotes.addAll(newFootnotes)
        }

        return BlocksWithRelatedData(blocks, footnotes, layoutParams = layoutParams)
    }
}
