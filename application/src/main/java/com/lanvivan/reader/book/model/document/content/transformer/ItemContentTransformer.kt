package com.lanvivan.reader.book.model.document.content.transformer

import com.lanvivan.reader.book.model.Item

/**
 * Rewrites an item's content before it is split into blocks.
 */
internal interface ItemContentTransformer {
    fun transform(item: Item): Item
}
