/*
 * Feeds points to HorizontalSideDetector and VerticalSideDetector over a 1000 by 1600 page and
 * records what they report. The horizontal detector reports on its observeSides stream, and the
 * vertical one through its listener. Metrics.init is called with the same metrics before either
 * detector is built. isOnSide can return false for a point whose side is still reported.
 */
package com.lanvivan.reader.book.feature.selection.multipaging

import android.graphics.Point
import com.lanvivan.reader.book.feature.selection.multipaging.horizontal.side.HorizontalSideDetector
import com.lanvivan.reader.book.feature.selection.multipaging.horizontal.side.HorizontalSideDetector.Side
import com.lanvivan.reader.book.feature.selection.multipaging.vertical.side.VerticalSideDetector
import com.lanvivan.reader.book.feature.selection.multipaging.vertical.side.VerticalSideDetectorListener
import com.lanvivan.reader.book.ui.Metrics
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * While a selection handle is dragged, the page edge it reaches decides whether the selection
 * turns the page (paging) or scrolls (scroll mode); the drag itself always stays with the page.
 */
@RunWith(RobolectricTestRunner::class)
class SideDetectorTest {

    private val metrics = object : ReaderViewMetrics {
        override val top = 0
        override val pageWidth = 1000
        override val pageHeight = 1600
        override val scrollX = 0
        override val scrollY = 0
        override val screenLocationX = 0
        override val screenLocationY = 0
    }

    @Test
    fun pagingCornersAndScrollEdgesAreReported() {
        Metrics.init(RuntimeEnvironment.getApplication(), metrics)
        val horizontal = HorizontalSideDetector(metrics)
        val sides = horizontal.observeSides().test()
        // A point near the top-left corner returns false, yet it still emits LEFT_TOP as the first
        // side.
        assertFalse(horizontal.isOnSide(null, Point(5, 5)))
        // The second point, 995,1595, lies near the bottom-right corner and emits RIGHT_BOTTOM.
        horizontal.isOnSide(Point(500, 800), Point(995, 1595))
        // Back at mid-page the detector emits CENTER, so leaving an edge is reported too.
        horizontal.isOnSide(null, Point(500, 800))
        assertEquals(listOf(Side.LEFT_TOP, Side.RIGHT_BOTTOM, Side.CENTER), sides.values().map { it.side })

        val vertical = VerticalSideDetector(metrics)
        val events = mutableListOf<String>()
        vertical.setListener(object : VerticalSideDetectorListener {
            override fun onTopSide(point: Point) { events += "top" }
            override fun onCenter(point: Point) { events += "center" }
            override fun onBottomSide(point: Point) { events += "bottom" }
        })
        // y 10 of 1600 reaches onTopSide, yet it returns false; 800 gives center and 1590 gives
        // bottom.
        assertFalse(vertical.isOnSide(null, Point(500, 10)))
        vertical.isOnSide(null, Point(500, 800))
        vertical.isOnSide(null, Point(500, 1590))
        assertEquals(listOf("top", "center", "bottom"), events)
    }
}
