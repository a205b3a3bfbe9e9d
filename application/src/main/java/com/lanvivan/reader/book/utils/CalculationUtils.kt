/*
 * Converts an absolute book progress into a position inside an item. It finds the block covering
 * the value, takes that item's span across the chunk's blocks, and returns the item id with a 0..1
 * fraction.
 */
package com.lanvivan.reader.book.utils

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.Item

fun Item.normalizeProgress(progress: Double): Double {
    require(containsProgress(progress))
    // Maps the range start to 0 and its end to 1. For example, with range 0.2..0.6, the value 0.5
    // gives 0.3 / 0.4 = 0.75.
    return (progress - progressRange.start) / (progressRange.endInclusive - progressRange.start)
}

fun Item.containsProgress(progress: Double): Boolean {
    return progressRange.contains(progress)
}

fun Chunk.locateProgress(absoluteProgress: Double): Pair<String, Double> {
    // Finds the last block starting at or before the value. If there is none, or that block has no
    // item id, it falls back to the first block.
    val block = blocks.findLast { it.startProgress <= absoluteProgress } ?: return firstBlockPosition()
    val id = block.itemId ?: return firstBlockPosition()

    // An item's span runs from its first block's start to its last block's end.
    val startProgress = blocks.first { it.itemId == id }.startProgress
    val endProgress = blocks.last { it.itemId == id }.endProgress

    val relativeProgress = when {
        // A zero-width span returns 0.0 to avoid dividing by zero.
        startProgress == endProgress -> 0.0
        absoluteProgress > endProgress -> 1.0
        else -> (absoluteProgress - startProgress) / (endProgress - startProgress)
    }

    return id to relativeProgress
}

/**
 * An empty chunk, or a first block with no id, yields an empty id at fraction 0.5.
 */
fun Chunk.firstBlockPosition(): Pair<String, Double> = blocks.firstOrNull()?.itemId.orEmpty() to 0.5
