/*
 * A write-only key-value contract for the memory, disk and combined storages.
 */
package com.lanvivan.reader.book.data.cache

internal interface IStorage<K, V> {

    fun put(key: K, value: V)
}
