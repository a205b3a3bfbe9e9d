/*
 * Axis-aligned rectangle given by its four edges, with a point test usable through `in`.
 */
package com.lanvivan.reader.book.webview.model

data class JsRectangle(
    val left: Double,
    val top: Double,
    val right: Double,
    val bottom: Double,
) {

    operator fun contains(point: JsPoint): Boolean {
        // Edges count as inside, so points on right or bottom match.
        return left <= point.x && point.x <= right &&
                top <= point.y && point.y <= bottom
    }
}
