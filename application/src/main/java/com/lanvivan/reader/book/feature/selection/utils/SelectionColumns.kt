package com.lanvivan.reader.book.feature.selection.utils

import android.graphics.Point
import com.lanvivan.reader.book.ui.ReaderViewMetrics

/**
 * Whether [first] and [second] lie in the same text column of the page, the page's width split
 * into [columnsCount] equal columns.
 */
internal fun isSameColumn(metrics: ReaderViewMetrics, first: Point, second: Point, columnsCount: Int): Boolean {
    val columnWidth = metrics.pageWidth / columnsCount
    return columnWidth <= 0 || first.x / columnWidth == second.x / columnWidth
}

internal fun ReaderViewMetrics.isTheSameRect(first: Point, second: Point, columnsCount: Int): Boolean =
    isSameColumn(this, first, second, columnsCount)
