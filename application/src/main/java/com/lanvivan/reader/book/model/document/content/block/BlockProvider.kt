/*
 * Declares suspend functions that supply a book's content blocks: for the whole book, for one
 * item, starting at a chapter, at a relative CFI or at a progress fraction, and next to a given
 * block. The small data classes bundle the results that several of these calls return.
 */
package com.lanvivan.reader.book.model.document.content.block

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.Document

interface BlockProvider {

    data class BlocksFromChapterResult(val blocks: List<Block>, val blocksContainChapter: Boolean)
    data class BookBlocksResult(val itemsWithBlocks: List<BookBlocksResult.ItemWithBlocks>) {
        companion object {
            private val EMPTY = BookBlocksResult(emptyList())
        }

        data class ItemWithBlocks(val item: Item, val blocks: List<Block>)
    }

    suspend fun getBookItemsWithBlocks(): List<Block>?
    suspend fun getBlocksForItem(itemId: String): List<Block>
    suspend fun getBlocksFromChapter(itemId: String, chapterTag: String?, options: Document.LoadingCharactersOptions): BlocksFromChapterResult
    suspend fun getBlocksFromCfi(itemId: String, relativeCfi: String, options: Document.LoadingCharactersOptions): List<Block>
    /**
     * The result pairs the loaded blocks with a Double alongside the requested progress.
     */
    suspend fun getBlocksFromProgress(progress: Double, options: Document.LoadingCharactersOptions): Pair<List<Block>, Double>
    suspend fun getBlocksForward(block: Block, charsCount: Int): List<Block>
    suspend fun getBlocksBackward(block: Block, charsCount: Int): List<Block>
}
