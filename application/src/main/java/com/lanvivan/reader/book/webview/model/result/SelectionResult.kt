package com.lanvivan.reader.book.webview.model.result

import android.graphics.Rect

/**
 * Contains selection information.
 *
 * @property cfi [String] CFI, associated with selected text.
 * @property progress [Int] progress value for the selection, or null if unknown.
 * @property text [String] Text, corresponding to the current selection.
 * @property rects [List] of rectangles, bounding the current selection.
 * @property truncated [Boolean] whether the selection was truncated.
 *
 * @see Rect
 * */
data class SelectionResult(
    val cfi: String,
    val progress: Int?,
    val text: String,
    val rects: List<Rect>,
    val truncated: Boolean = false,
) {
    /**
     * EMPTY stands for "no selection": no CFI, no text, no rectangles, unknown progress and not
     * truncated.
     */
    companion object {
        val EMPTY = SelectionResult("", null, "", emptyList())
    }
}
