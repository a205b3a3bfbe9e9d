package com.lanvivan.reader.book.model.document.content.block

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Item

/**
 * A store of items' blocks; null when it holds none for the item.
 */
interface BlockStorageReadable {
    suspend fun getBlocks(item: Item): List<Block>?
}
