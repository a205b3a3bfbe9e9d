package com.lanvivan.utils

import androidx.annotation.VisibleForTesting
import com.lanvivan.domain.model.Reading
import com.lanvivan.reader.book.tracking.BookProgressChanges.ProgressFragment.FullProgressFragment
import com.lanvivan.reader.book.tracking.BookProgressChanges.ProgressFragment.FullProgressFragment.InItemProgressFragment
import com.lanvivan.reader.book.tracking.BookProgressChanges.ProgressFragment.FullProgressFragment.InItemProgressFragmentBatch
import java.util.Date

/**
 * @return a list of [Reading] objects containing only 'new' progress fragments.
 * Calculates difference between [currentFragments] and [previousFragments], fills a new list with fragments only
 * located outside of previously read part.
 */
fun getDifferenceReadings(
    currentFragments: List<InItemProgressFragment>,
    previousFragments: List<InItemProgressFragment>,
    bookUuid: String,
    createReadingUuid: (() -> String)? = null,
    createReadingDate: (() -> Date)? = null
): List<Reading> {
    val readings = mutableListOf<Reading>()
    for (current in currentFragments) {
        // Only the first previous fragment with the same itemUuid is compared; any later ones for
        // that item are ignored.
        val previous = previousFragments.firstOrNull { it.itemUuid == current.itemUuid }
        // A uuid and date are made for every current fragment, even one that yields no reading;
        // when it splits in two, both readings share them.
        val readingUuid = createReadingUuid?.invoke() ?: randomUuid()
        val readingDate = createReadingDate?.invoke() ?: Date()
        // Without an earlier fragment for this item, or with disjoint ranges, the whole fragment
        // is kept with its own size.
        if (previous == null || !hasIntersection(previous, current)) {
            readings += current.toReading(bookUuid, readingUuid, readingDate)
        } else {
            // Fragments have intersection, so 'subtracting' one fragment from another
            // we can divide 'current' fragment to max 2 new fragments:
            // 1. if delta.from < previous.from, then [delta.from - previous.from]
            // 2. if delta.to > previous.to, then [previous.to - delta.to]
            //
            // Example 1, delta.from < previous.from, returns delta.from - previous.from:
            //  left - previously read, middle - delta, right - previously read
            //                   |-----------|
            //  |---------------|  |--------|   |--------------|
            //  (                 ]  (        ]  (              ]
            //
            // Example 2, returns delta.to - previous.to:
            //  delta.to > previous.to
            //  |--------------|    |--------|
            //  (              ]  ( ]
            //                   |--------------|
            //
            // Example 3, in case of 'current' is already full inside 'previous', return nothing.
            //                |--------|
            // |-------------|        |------------|
            // (             ]        (            ]
            //
            // In summary: topRemains + bottomRemains = [current - previously read fragment]
            val topRemains = current.from < previous.from
            // Example: current [0.2, 0.9], previous [0.4, 0.6] gives [0.2, 0.4] and [0.6, 0.9];
            // current [0.4, 0.5] gives nothing.
            val bottomRemains = current.to > previous.to
            if (topRemains) {
                readings += current.toReading(
                    current.from,
                    previous.from,
                    bookUuid,
                    readingUuid = readingUuid,
                    readingDate = readingDate
                )
            }
            if (bottomRemains) {
                readings += current.toReading(
                    previous.to,
                    current.to,
                    bookUuid,
                    readingUuid = readingUuid,
                    readingDate = readingDate
                )
            }
        }
    }
    return readings
}

private fun hasIntersection(first: InItemProgressFragment, second: InItemProgressFragment): Boolean {
    // Bounds are inclusive, so ranges that only touch, e.g. [0.3, 0.5] and [0.5, 0.7], take the
    // subtraction branch.
    return second.to >= first.from && second.from <= first.to
}

// region Extensions

@VisibleForTesting
internal fun InItemProgressFragment.toReading(
    startProgressInItem: Double,
    endProgressInItem: Double,
    bookUuid: String,
    readingUuid: String,
    readingDate: Date
): Reading {
    // The size is rescaled to the sub-range instead of copying the fragment's whole size.
    return Reading.create(
        bookUuid = bookUuid,
        from = startProgressInItem,
        to = endProgressInItem,
        totalSymbols = getTotalSymbolsFor(endProgressInItem - startProgressInItem),
        itemUuid = itemUuid,
        uuid = readingUuid,
        date = readingDate
    )
}

@VisibleForTesting
internal fun InItemProgressFragment.toReading(
    bookUuid: String,
    readingUuid: String,
    readingDate: Date
): Reading {
    // Keeps the fragment's own size, since the reading covers its full range.
    return Reading.create(
        bookUuid = bookUuid,
        from = from,
        to = to,
        totalSymbols = size,
        itemUuid = itemUuid,
        uuid = readingUuid,
        date = readingDate
    )
}

/**
 * Example: size 1000 over itemProgressSize 0.5, span 0.1 gives 200; toInt() truncates toward zero.
 */
private fun InItemProgressFragment.getTotalSymbolsFor(progressSizeInItem: Double): Int {
    // Scales the fragment's symbol count to the given progress span, never below zero.
    return (progressSizeInItem * size / itemProgressSize).toInt().coerceAtLeast(0)
}

/**
 * Null and any other FullProgressFragment type give an empty list.
 */
fun FullProgressFragment?.toInItemProgressFragments(): List<InItemProgressFragment> {
    return when (this) {
        is InItemProgressFragment -> listOf(this)
        is InItemProgressFragmentBatch -> fragments
        else -> emptyList()
    }
}

// endregion
