/*
 * Converts a touch event's float coordinates to an integer Point, dropping any fractional part.
 */
package com.lanvivan.reader.book.utils

import android.graphics.Point
import android.view.MotionEvent

internal fun MotionEvent.toPoint(): Point {
    return Point(x.toInt(), y.toInt())
}
