package com.lanvivan.reader.book.model.document.content.block

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.Document

/**
 * Every loader here is a suspend function, so callers must invoke it from a coroutine or another
 * suspend function.
 */
interface BlockProvider {

    data class BlocksFromChapterResult(val blocks: List<Block>, val blocksContainChapter: Boolean)
    data class BookBlocksResult(val itemsWithBlocks: List<BookBlocksResult.ItemWithBlocks>) {
        companion object {
            private val EMPTY = BookBlocksResult(emptyList())
        }

        /**
         * Each entry pairs one Item with its own block list; loadBookBlocks returns these entries
         * in list order.
         */
        data class ItemWithBlocks(val item: Item, val blocks: List<Block>)
    }

    suspend fun loadBlocksAtProgress(progress: Double, options: Document.LoadingCharactersOptions): BlocksFromChapterResult
    suspend fun loadItemBlocks(itemId: String): List<Block>
    suspend fun loadChapterBlocks(itemId: String, chapterTag: String, options: Document.LoadingCharactersOptions): BlocksFromChapterResult
    suspend fun loadCharsBefore(block: Block, count: Int): List<Block>
    suspend fun loadCharsAfter(block: Block, count: Int): List<Block>
    suspend fun loadBookBlocks(): BookBlocksResult
    suspend fun loadBlocksFromChapter(itemId: String, relativeCfi: String, options: Document.LoadingCharactersOptions): BlocksFromChapterResult
}
