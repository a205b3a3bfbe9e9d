/*
 * Flags touch points lying within a band of threshold pixels from the top or bottom page edge; the
 * band size is read once from a dimension resource.
 */
package com.lanvivan.reader.book.feature.helper

import android.content.res.Resources
import android.graphics.Point
import com.lanvivan.reader.book.R as R_2
import com.lanvivan.reader.book.ui.Metrics
import com.lanvivan.reader.book.ui.touch.DownInterceptor

class SystemUiTouchPreventionManager(
        resources: Resources,
        private val metrics: Metrics
) : DownInterceptor {
    private val threshold: Int =
            resources.getDimensionPixelSize(R_2.dimen.system_touch_prevention_threshold)

    fun isInPreventionZone(point: Point): Boolean {
        // Both bounds are inclusive: with threshold 40 and pageHeight 1000, y values of 40 and 960
        // both fall inside.
        return point.y <= threshold || point.y >= metrics.pageHeight - threshold
    }
}
