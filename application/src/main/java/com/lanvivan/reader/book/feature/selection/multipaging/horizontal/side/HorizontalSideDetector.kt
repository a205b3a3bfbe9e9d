/*
 * Sorts the end point of a drag into one of three page regions and publishes each result on a
 * relay. isOnSide itself always returns false, so callers learn the region only by subscribing to
 * observeSides. A point falls in a corner region only when both its coordinates lie within the
 * configured stick-out margins of the page edges, whose size comes from ReaderViewMetrics.
 */
package com.lanvivan.reader.book.feature.selection.multipaging.horizontal.side

import android.graphics.Point
import com.lanvivan.reader.book.feature.selection.multipaging.IMultipagingSideDetector
import com.lanvivan.reader.book.feature.selection.multipaging.MultipagingConfig
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class HorizontalSideDetector(private val metrics: ReaderViewMetrics) : IMultipagingSideDetector {
    /**
     * PublishRelay keeps no history, so a subscriber sees only points classified after it
     * subscribes.
     */
    private val sideRelay: Relay<SidePoint> = PublishRelay.create()

    private fun isLeftTopSide(point: Point): Boolean {
        // Example: with pageStickOutLeft 50 and pageStickOutTop 80, the point (30, 60) is left-top
        // but (30, 100) is not, since both bounds must hold.
        return point.x <= MultipagingConfig.pageStickOutLeft && point.y <= MultipagingConfig.pageStickOutTop
    }

    private fun isRightBottomSide(point: Point): Boolean {
        return point.x >= metrics.pageWidth - MultipagingConfig.pageStickOutRight &&
                point.y >= metrics.pageHeight - MultipagingConfig.pageStickOutBottom
    }

    /**
     * The right-bottom test runs first, so a point that passes both tests is reported as
     * RIGHT_BOTTOM. The start point is not used.
     */
    override fun isOnSide(start: Point?, end: Point): Boolean {
        when {
            isRightBottomSide(end) -> {
                sideRelay.accept(SidePoint(Side.RIGHT_BOTTOM, end))
            }
            isLeftTopSide(end) -> {
                sideRelay.accept(SidePoint(Side.LEFT_TOP, end))
            }
            else -> {
                sideRelay.accept(SidePoint(Side.CENTER, end))
            }
        }
        return false
    }

    fun observeSides(): Flowable<SidePoint> {
        // LATEST drops pending points when the consumer lags and keeps only the newest result.
        return sideRelay.toFlowable(BackpressureStrategy.LATEST)
    }

    data class SidePoint(
            val side: Side,
            val point: Point
    )

    enum class Side {
        LEFT_TOP,
        CENTER,
        RIGHT_BOTTOM
    }
}
