package com.lanvivan.reader.book.feature.selection.model

import android.graphics.RectF

/**
 * The rectangles that the selection covers on screen; none when it is cleared.
 */
data class Selection(val rects: List<RectF>)
