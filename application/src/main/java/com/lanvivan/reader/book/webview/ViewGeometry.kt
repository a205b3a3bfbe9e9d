package com.lanvivan.reader.book.webview

import android.graphics.Point
import android.graphics.Rect

/** Whether [point] lies in this rectangle, its left and top edges included. */
operator fun Rect.contains(point: Point): Boolean = contains(point.x, point.y)
