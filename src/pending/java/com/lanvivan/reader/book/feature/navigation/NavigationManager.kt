package com.lanvivan.reader.book.feature.navigation

import android.content.res.Resources
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import com.lanvivan.common.rx.toSingle
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.BookReaderSettings.TapZones
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.ReadingState
import com.lanvivan.reader.book.ui.touch.FlingInterceptor
import com.lanvivan.reader.book.ui.touch.LongTapInterceptor
import com.lanvivan.reader.book.ui.touch.ScrollInterceptor
import com.lanvivan.reader.book.ui.touch.SingleTapUpInterceptor
import com.lanvivan.reader.book.ui.touch.UpInterceptor
import com.lanvivan.reader.book.webview.manager.WebViewManager
import io.reactivex.Single
import io.reactivex.SingleEmitter
import kotlin.math.abs

/**
 * Turns taps, flings and scrolls on the page into page turns or system UI toggles.
 */
class NavigationManager(
    private val isFixedLayout: Boolean,
    private val webViewManager: WebViewManager,
    private val readingState: ReadingState,
    private val metrics: ReaderViewMetrics,
    private val toggleSystemUiAction: () -> Unit,
    private val navigationMode: () -> NavigationMode,
    resources: Resources,
) : SingleTapUpInterceptor, LongTapInterceptor, FlingInterceptor, UpInterceptor, ScrollInterceptor {

    /**
     * For fixed layouts, records whether the web view could still scroll sideways during the
     * current gesture. It stays null until decided and is reset in onUp.
     */
    private var horizontalScrollable: Boolean? = null
    private var lastPoint: Point? = null

    var navigable: SimpleNavigable? = null
    private val handler = Handler(Looper.getMainLooper())

    private fun isFixedOrPaging() =
        isFixedLayout || navigationMode() == NavigationMode.PAGING


    /**
     * If posting throws, the Single fails instead of never completing.
     */
    private fun dispatchOnMainThread(emitter: SingleEmitter<Boolean>) {
        try {
            handler.post {
                emitResult(emitter)
            }
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }

    /**
     * A long tap only hides the system UI. If the UI is shown, it is toggled off and true is
     * emitted. Otherwise false is emitted and nothing changes.
     */
    private fun emitResult(emitter: SingleEmitter<Boolean>) {
        val showUi = readingState.isSystemUiShown
        if (showUi) {
            toggleSystemUiAction()
        }

        emitter.onSuccess(showUi)
    }

    //region Constants

    private val swipeThreshold = resources.getDimensionPixelSize(R.dimen.detector_swipe_threshold)
    private val velocityThreshold = resources.getDimensionPixelSize(R.dimen.detector_velocity_threshold)

    /**
     * Strip at the top and bottom where middle taps are ignored, sized from the error toast
     * dimensions. For example, margin 16, side 8 and text 14 give 54 px.
     */
    private val edgeMargin: Int = with(resources) {
        2 * getDimensionPixelSize(R.dimen.toast_error_view_margin) +
                getDimensionPixelSize(R.dimen.toast_error_view_margin_side) +
                getDimensionPixelSize(R.dimen.toast_error_view_text_size)
    }

    /**
     * Fraction of the page treated as a side zone. It is read as a raw float, not as a dimension.
     */
    private val horizontalTapPercent: Float = with(resources) {
        TypedValue().also { getValue(R.dimen.navigation_horizontal_side_area_tap_percent, it, true) }.float
    }
    private val verticalTapPercent: Float = with(resources) {
        TypedValue().also { getValue(R.dimen.navigation_vertical_side_area_tap_percent, it, true) }.float
    }

    //endregion

    //region Logic

    private fun handleSingleTapUp(point: Point) {
        val settings = BookReaderSettings
        val swapped = settings.isSwapTapZones
        // With swapped zones, the left or top area goes forward and the right or bottom area goes
        // back.
        val leftOrTopAction: () -> Unit = {
            if (!swapped) {
                navigable?.goToPrevious()
            } else {
                navigable?.goToNext()
            }
        }
        val rightOrBottomAction: () -> Unit = {
            if (!swapped) {
                navigable?.goToNext()
            } else {
                navigable?.goToPrevious()
            }
        }

        when (settings.tapZones) {
            TapZones.HORIZONTAL -> {
                val width = metrics.pageWidth.toDouble()
                val threshold = width * horizontalTapPercent

                when {
                    // For example, width 1000 with fraction 0.25 gives a left zone of 0..250 and a
                    // right zone of 750..1000.
                    point.x.toDouble() in 0.0..threshold -> leftOrTopAction()

                    point.x.toDouble() in width - threshold..width -> rightOrBottomAction()

                    // Middle taps inside the edge margin do nothing.
                    point.y in edgeMargin..metrics.pageHeight - edgeMargin -> {
                        toggleSystemUiAction()
                    }
                }
            }
            TapZones.VERTICAL -> {
                val height = metrics.pageHeight.toDouble()
                val threshold = height * verticalTapPercent

                when {
                    point.y.toDouble() in 0.0..threshold -> leftOrTopAction()

                    point.y.toDouble() in height - threshold..height -> rightOrBottomAction()

                    else -> {
                        toggleSystemUiAction()
                    }
                }
            }
        }
    }

    fun onScroll(start: Point?, end: Point): Boolean {
        // Only fixed layouts check scrollability, once per gesture, on the first move after a
        // previous point. A leftward drag asks about direction 1 and a rightward drag about -1.
        if (isFixedLayout) {
            lastPoint?.let {
                if (horizontalScrollable == null) horizontalScrollable = webViewManager.canScrollHorizontally(if (end.x - it.x < 0) 1 else -1)
            }
            lastPoint = end
        }
        // Scrolls are never consumed.
        return false
    }

    fun onFling(start: Point, end: Point, velocityX: Float, velocityY: Float): Boolean {
        if (!isFixedOrPaging()) return false

        val yDiff: Int = end.y - start.y
        val xDiff: Int = end.x - start.x

        // A swipe needs mostly horizontal motion that exceeds both the distance and the velocity
        // thresholds.
        val swipe = (abs(xDiff) > abs(yDiff)) && (abs(xDiff) > swipeThreshold) && (abs(velocityX) > velocityThreshold)
        val direction = if (xDiff < 0) 1 else -1

        // Decides here if no scroll event did so earlier in the gesture. In paging mode the value
        // stays null, so swipes always turn pages.
        if (isFixedLayout && horizontalScrollable == null) horizontalScrollable = webViewManager.canScrollHorizontally(direction)

        // A fixed layout page that can still scroll sideways keeps the fling for the web view.
        return if (horizontalScrollable != true && swipe) {
            if (xDiff > 0) navigable?.goToPrevious() else navigable?.goToNext()
            true
        } else false
    }

    fun onLongTap(point: Point): Single<Boolean> =
        Single.create { emitter ->
            dispatchOnMainThread(emitter)
        }

    fun onSingleTapUp(point: Point): Single<Boolean> {
        // Handled later on the main thread. True is returned at once, whatever zone was tapped.
        handler.post {
            handleSingleTapUp(point)
        }
        return true.toSingle()
    }

    fun onUp(point: Point) {
        // Clears per-gesture state, so the next gesture checks scrollability again.
        horizontalScrollable = null
        lastPoint = null
    }

    //endregion

    //region Public API

    fun isInTapZone(point: Point): Boolean {
        val settings = BookReaderSettings
        return when (settings.tapZones) {
            TapZones.HORIZONTAL -> {
                val width = metrics.pageWidth.toDouble()
                val threshold = width * horizontalTapPercent
                point.x.toDouble() in threshold..width - threshold && point.y in edgeMargin..metrics.pageHeight - edgeMargin
            }
            TapZones.VERTICAL -> {
                val height = metrics.pageHeight.toDouble()
                val threshold = height * verticalTapPercent
                point.y.toDouble() in threshold..height - threshold
            }
        }
    }

    //endregion

    companion object
}
