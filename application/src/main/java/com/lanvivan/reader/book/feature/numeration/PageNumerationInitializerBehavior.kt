/*
 * Abstracts how a page count is read from a rendering result.
 */
package com.lanvivan.reader.book.feature.numeration

import com.lanvivan.reader.book.webview.model.result.RenderingResult

interface PageNumerationInitializerBehavior {
    fun getPageCount(result: RenderingResult): Int
}
