package com.lanvivan.reader.book.data.split

import org.jsoup.select.Elements

/**
 * One part for each block's worth of text, at most one a thread and one an element, in equal
 * runs of elements.
 */
class ComputeThreadPartDelimiter : IComputeThreadPartDelimiter {

    override fun computeThreadParts(
        elements: Elements,
        textLength: Int,
        desiredNumberOfCharactersInBlock: Int,
        preferredNumberOfThreads: Int
    ): List<IntRange> {
        val parts = minOf(preferredNumberOfThreads, textLength / desiredNumberOfCharactersInBlock, elements.size).coerceAtLeast(1)
        val partSize = (elements.size + parts - 1) / parts
        return (0 until elements.size step partSize).map { from -> from..minOf(from + partSize, elements.size) }
    }
}
