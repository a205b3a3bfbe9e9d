/*
 * Holds the inputs that page numeration depends on: HTML content settings, a per-block character
 * count, navigation mode, notch info and page size. Equality, hashing and toString are written by
 * hand over all six values. Two instances built from the same inputs therefore compare equal and
 * can act as a hash key. charactersInBlock stays private, so outside code sees it only through
 * these methods.
 */
package com.lanvivan.reader.book.feature.numeration

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.notch.NotchManager
import com.lanvivan.reader.book.webview.html.HtmlBuilder

class PageNumerationInitializerSettings(
    val basicHtmlSettings: HtmlBuilder.HtmlContentSettings,
    private val charactersInBlock: Int,
    val navigationMode: BookReaderSettings.NavigationMode,
    val notchInfo: NotchManager.NotchInfo,
    val pageWidth: Int,
    val pageHeight: Int
) {

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        if (other !is PageNumerationInitializerSettings) return false

        return basicHtmlSettings == other.basicHtmlSettings &&
            charactersInBlock == other.charactersInBlock &&
            navigationMode == other.navigationMode &&
            notchInfo == other.notchInfo &&
            pageWidth == other.pageWidth &&
            pageHeight == other.pageHeight
    }

    override fun hashCode(): Int {
        var result = basicHtmlSettings.hashCode()
        result = 31 * result + charactersInBlock
        // Equal enum constants share an ordinal, so hashing by ordinal stays consistent with
        // equals.
        result = 31 * result + navigationMode.ordinal
        result = 31 * result + notchInfo.hashCode()
        result = 31 * result + pageWidth
        result = 31 * result + pageHeight

        return result
    }

    override fun toString(): String {
        return "PageNumerationInitializerSettings(basicHtmlSettings=$basicHtmlSettings, charactersInBlock=$charactersInBlock, navigationMode=$navigationMode, notchInfo=$notchInfo, pageWidth=$pageWidth, pageHeight=$pageHeight)"
    }
}
