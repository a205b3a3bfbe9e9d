package com.lanvivan.reader.book.model.document.content.layout

import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.ItemLayoutParams

/** The layout params of an item, when its text gives any. */
interface LayoutParamsSource {
    suspend fun getItemLayoutParams(item: Item): ItemLayoutParams?
}
