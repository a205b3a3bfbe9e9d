/*
 * Converts a position in rendered units into chunk progress by linear interpolation inside the
 * matching block's progress span.
 */
package com.lanvivan.reader.book.utils

import com.lanvivan.reader.book.model.Chunk
import java.math.BigDecimal

fun computeProgress(
    progressInJs: Int,
    itemStartProgressInJs: Int,
    itemEndProgressInJs: Int,
    itemId: String?,
    chunk: Chunk
): BigDecimal {
    return interpolateProgress(progressInJs, itemStartProgressInJs, itemEndProgressInJs, itemId, chunk)
}

private fun interpolateProgress(
    progressInJs: Int,
    itemStartProgressInJs: Int,
    itemEndProgressInJs: Int,
    itemId: String?,
    chunk: Chunk
): BigDecimal {
    // Fraction of the way through the item, capped at 1; equal bounds give 0 instead of dividing
    // by zero. E.g. 150 between 100 and 300 gives 0.25.
    val diff = (if (itemStartProgressInJs == itemEndProgressInJs) 0.0
    else (progressInJs - itemStartProgressInJs).toDouble() / (itemEndProgressInJs - itemStartProgressInJs))
        .coerceAtMost(1.0)

    // A null or unmatched itemId falls back to the whole chunk's start and end progress.
    val startProgress = chunk.blocks
        .find { it.itemId == itemId }
        ?.startProgress
        ?: chunk.startProgress

    val endProgress = chunk.blocks
        .findLast { it.itemId == itemId }
        ?.endProgress
        ?: chunk.endProgress

    return (endProgress.toDouble() - startProgress.toDouble())
        .let { it * diff + startProgress } //interpolate in between startProgress and endProgress
        .toBigDecimal()
}
