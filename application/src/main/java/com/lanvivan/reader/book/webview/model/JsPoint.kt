package com.lanvivan.reader.book.webview.model

/**
 * A point in the page's script coordinates.
 */
data class JsPoint(
    val x: Double,
    val y: Double
)
