package com.lanvivan.reader.book.model.document

import com.lanvivan.reader.book.model.Item
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/** Rx forms of [ItemStorage]'s suspend calls: the book's items in spine order. */
object ItemStorageRxCompat {
    fun getItems(itemStorage: ItemStorage): Single<List<Item>> = rxSingle { itemStorage.getItems() }

    fun getItemsAsync(itemStorage: ItemStorage): Single<List<Item>> = getItems(itemStorage)

    fun orderedItems(itemStorage: ItemStorage): Single<List<Item>> = getItems(itemStorage)
}
