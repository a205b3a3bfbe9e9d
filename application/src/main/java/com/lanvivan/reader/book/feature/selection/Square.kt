package com.lanvivan.reader.book.feature.selection

/**
 * A rectangle of selected text on screen, in view pixels.
 */
typealias Square = android.graphics.Rect
