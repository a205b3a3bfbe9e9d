/*
 * Declares storage for block lists. Each list is keyed by book, document, item and
 * characters-per-block count, and each item lookup returns a nullable result. The interface also
 * has deletion by book and a call that takes a list of book UUIDs to ignore.
 */
package com.lanvivan.reader.book.model.document.content

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Item

interface BlockStorageForBooks {
    data class BlocksForItem(val itemUuid: String, val blocks: List<Block>)

    fun getSavedBlocks(bookUuid: String, documentUuid: String, charactersInBlock: Int): List<Item>

    fun saveBlocksForItem(
        bookUuid: String,
        documentUuid: String,
        charactersInBlock: Int,
        blocksForItem: BlocksForItem
    )

    fun getBlocksForItem(
        bookUuid: String,
        documentUuid: String,
        itemUuid: String,
        charactersInBlock: Int
    ): BlocksForItem?

    fun deleteBlocksForBook(bookUuid: String, documentUuidToIgnore: String? = null)

    fun deleteBlocksForBooks(bookUuidsToIgnore: List<String>)
}
