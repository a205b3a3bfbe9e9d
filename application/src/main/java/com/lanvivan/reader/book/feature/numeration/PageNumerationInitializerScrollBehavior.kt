/*
 * Supplies the page count for scroll navigation from the rendering result's scroll section.
 */
package com.lanvivan.reader.book.feature.numeration

import com.lanvivan.reader.book.webview.model.result.RenderingResult

object PageNumerationInitializerScrollBehavior : PageNumerationInitializerBehavior {
    override fun getPageCount(result: RenderingResult): Int {
        // Throws NullPointerException when the result carries no scroll section.
        return result.scroll!!.pages
    }
}
