package com.lanvivan.reader.book.model.document.content.block

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Item

/**
 * A store that keeps an item's blocks.
 */
interface BlockStorageWritable {
    suspend fun putBlocks(item: Item, blocks: List<Block>)
}
