package com.lanvivan.reader.book.data.split

import com.lanvivan.reader.book.model.ItemLayoutParams

/** Joins the parts that an item was split into as the blocks of the item's progress range. */
interface IBlocksMerger {
    fun merge(
        itemId: String,
        startProgressInBook: Double,
        endProgressInBook: Double,
        tempBlocksWithSize: List<TempBlocksWithRelatedData>,
        layoutParams: ItemLayoutParams?
    ): BlocksWithRelatedData
}
