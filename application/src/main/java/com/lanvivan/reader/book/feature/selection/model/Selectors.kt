/*
 * Holds the left and right selector points; either may be null.
 */
package com.lanvivan.reader.book.feature.selection.model

import android.graphics.PointF

data class Selectors(val left: PointF?, val right: PointF?)
