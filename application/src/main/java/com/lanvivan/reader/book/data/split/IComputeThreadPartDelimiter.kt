package com.lanvivan.reader.book.data.split

import org.jsoup.select.Elements

/**
 * Divides an item's top-level elements into the ranges that are split in parallel; each range
 * runs from its first index to its last, exclusive.
 */
interface IComputeThreadPartDelimiter {
    fun computeThreadParts(
        elements: Elements,
        textLength: Int,
        desiredNumberOfCharactersInBlock: Int,
        preferredNumberOfThreads: Int
    ): List<IntRange>
}
