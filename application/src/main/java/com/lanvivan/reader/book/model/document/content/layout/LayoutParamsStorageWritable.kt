package com.lanvivan.reader.book.model.document.content.layout

import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.ItemLayoutParams

/**
 * A store that keeps an item's layout params.
 */
interface LayoutParamsStorageWritable {
    suspend fun putLayoutParams(item: Item, layoutParams: ItemLayoutParams)
}
