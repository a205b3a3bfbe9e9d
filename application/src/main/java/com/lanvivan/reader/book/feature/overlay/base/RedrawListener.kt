/*
 * Single-method callback an overlay invokes to ask for a repaint; it can be passed as a lambda.
 */
package com.lanvivan.reader.book.feature.overlay.base

fun interface RedrawListener {
    fun onRedraw()
}
