/*
 * Receives the band of the page that a selection drag point lies in.
 */
package com.lanvivan.reader.book.feature.selection.multipaging.vertical.side

import android.graphics.Point

interface VerticalSideDetectorListener {
    fun onTopSide(point: Point)
    fun onCenter(point: Point)
    fun onBottomSide(point: Point)
}
