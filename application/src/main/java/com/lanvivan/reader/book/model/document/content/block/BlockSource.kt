package com.lanvivan.reader.book.model.document.content.block

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Item
import io.reactivex.Observable

/** The blocks an item's text is cut into. */
interface BlockSource {
    /** Each item with its blocks, as they become available. */
    suspend fun getBlocksByItems(items: List<Item>): Observable<Pair<Item, List<Block>>>

    suspend fun getBlocks(item: Item): List<Block>
}
