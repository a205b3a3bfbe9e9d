/*
 * Chooses which layers Storage uses: memory, disk, or both.
 */
package com.lanvivan.reader.book.data.cache

enum class CachePolicy {
    MEMORY,
    DISK
}
