/*
 * Holds a selection's CFI, its text and its rectangles, keyed by Double progress value; toString
 * prints all three.
 */
package com.lanvivan.reader.book.ui.model

import android.graphics.Rect

class Selection(val cfi: String, val text: String, val progressToRects: Map<Double, List<Rect>>) {

    override fun toString(): String {
        return "Selection(cfi='$cfi', text='$text', progressToRects=$progressToRects)"
    }

    companion object {
        private val EMPTY = Selection(cfi = "", text = "", progressToRects = mapOf())
    }

}
