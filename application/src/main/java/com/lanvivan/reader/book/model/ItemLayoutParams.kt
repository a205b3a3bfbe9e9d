package com.lanvivan.reader.book.model

/**
 * Layout data of one item kept beside its blocks: [chapter] is the item's HTML without its text
 * blocks (head, styles, page frame).
 */
data class ItemLayoutParams(
    val itemUuid: String,
    val chapter: String
)
