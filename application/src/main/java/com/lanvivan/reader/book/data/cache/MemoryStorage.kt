/*
 * Holds values in a HashMap; get returns null for any key never put.
 */
package com.lanvivan.reader.book.data.cache

internal class MemoryStorage<K, V> : IStorage<K, V> {

    private val map = HashMap<K, V?>()

    fun clear() = map.clear()

    fun get(key: K): V? = map[key]

    override fun put(key: K, value: V) {
        map += key to value
    }
}
