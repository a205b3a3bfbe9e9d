package com.lanvivan.reader.book.feature.selection.utils

import android.graphics.Point
import com.lanvivan.reader.book.ui.model.SelectionPoint
import kotlin.math.abs
import kotlin.math.hypot

fun Point.distance(other: Point): Double = hypot((x - other.x).toDouble(), (y - other.y).toDouble())

/**
 * Within [delta] pixels of [other] on both axes; a missing point is near nothing.
 */
fun Point?.isNear(other: Point, delta: Int): Boolean =
    this != null && abs(x - other.x) <= delta && abs(y - other.y) <= delta

/**
 * The fixed end of the selection that the dragged handle is measured against.
 */
data class Anchor(val point: Point) {
    val y: Int
        get() = point.y
}

fun SelectionPoint.toAnchor(): Anchor = Anchor(Point(point))
