package com.lanvivan.reader.book.model.document.content.layout

import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.ItemLayoutParams

/**
 * A store of items' layout params; null when it holds none for the item.
 */
interface LayoutParamsStorageReadable {
    suspend fun getLayoutParams(item: Item): ItemLayoutParams?
}
