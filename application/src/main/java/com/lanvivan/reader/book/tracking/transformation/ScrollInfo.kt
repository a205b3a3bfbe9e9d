/*
 * Holds the per-scroll values that BookProgressScrollInfoTransformer.transform produces; cfi is
 * null when no non-empty string was obtained.
 */
package com.lanvivan.reader.book.tracking.transformation

import com.lanvivan.reader.book.tracking.BookProgressChanges

data class ScrollInfo(
    val progress: Double,
    val pageEndProgress: Double,
    val pageNumerationState: BookProgressChanges.PageNumerationState,
    val cfi: String?,
    val isConfirmed: Boolean,
    val isOverscroll: Boolean,
)
