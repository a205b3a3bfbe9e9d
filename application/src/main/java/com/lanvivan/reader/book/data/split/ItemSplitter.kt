package com.lanvivan.reader.book.data.split

import com.lanvivan.reader.book.model.Item

/** Cuts an item's content into blocks of about [desiredNumberOfCharactersInBlock] characters. */
interface ItemSplitter {
    fun split(item: Item, preferredNumberOfThreads: Int, desiredNumberOfCharactersInBlock: Int): BlocksWithRelatedData
}
