/*
 * Supplies the page count for paging navigation from the rendering result's pages section.
 */
package com.lanvivan.reader.book.feature.numeration

import com.lanvivan.reader.book.webview.model.result.RenderingResult

object PageNumerationInitializerPagingBehavior : PageNumerationInitializerBehavior {
    override fun getPageCount(result: RenderingResult): Int {
        // Throws NullPointerException when the result carries no pages section.
        return result.pages!!.pages
    }
}
