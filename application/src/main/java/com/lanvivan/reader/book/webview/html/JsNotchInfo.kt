/*
 * Holds four integer notch insets, one per screen edge, for handing to JavaScript.
 */
package com.lanvivan.reader.book.webview.html

internal data class JsNotchInfo(
        val left: Int,
        val right: Int,
        val top: Int,
        val bottom: Int
)
