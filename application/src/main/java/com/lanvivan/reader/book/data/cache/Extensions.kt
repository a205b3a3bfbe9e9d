/*
 * Stores a key-value Pair through any IStorage's put.
 */
package com.lanvivan.reader.book.data.cache

internal fun <K, V> IStorage<K, V>.putPair(pair: Pair<K, V>) = put(pair.first, pair.second)
