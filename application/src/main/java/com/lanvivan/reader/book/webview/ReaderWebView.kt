/*
 * An abstract WebView for a book reader that loads HTML against the app's asset folder, runs
 * JavaScript on the main thread and publishes scroll positions as a stream. Scroll changes go into
 * a BehaviorRelay as SCROLLING items, and a 1000 ms timer restarted on each one later pushes an
 * IDLE item with the last position. Touch input is forwarded to WebView and then fed to a
 * VelocityTracker, which adds a fling at one third of the measured vertical speed. An optional top
 * limit clamps vertical scrolling in both overScrollBy and scroll. setWebViewName must run before
 * loadHtml and before any DEBUG-level JavaScript logging, because both read the lateinit name.
 */
package com.lanvivan.reader.book.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.VelocityTracker
import android.webkit.WebView
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.screenLocation
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.webview.ReaderWebView.ScrollState.IDLE
import com.lanvivan.reader.book.webview.ReaderWebView.ScrollState.SCROLLING
import com.lanvivan.reader.book.webview.request.JsRequest
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit.MILLISECONDS
import kotlin.concurrent.thread

abstract class ReaderWebView(context: Context, attributeSet: AttributeSet?) :
    WebView(context, attributeSet) {

    companion object {
        private const val ASSET_PATH = "file:///android_asset"
        private const val CALLBACK_NAME = "Android"
        private const val TAG = "ReaderWebView"
        private const val IDLE_SAMPLING_RATE = 1000L

        private const val ENABLE_SLOW_VELOCITY = true
        private const val VELOCITY = 1000
        private const val VELOCITY_COEFFICIENT = 3
        private const val JS_LOG_ENABLED = true
    }

    /**
     * Each getter reads the view's live values, so callers always see the current size and
     * position rather than a snapshot.
     */
    val metrics = object : ReaderViewMetrics {
        override val pageWidth: Int
            get() = width
        override val pageHeight: Int
            get() = height
        override val screenLocationX: Int
            get() = screenLocation.x
        override val screenLocationY: Int
            get() = screenLocation.y
        override val scrollX: Int
            get() = this@ReaderWebView.scrollX
        override val scrollY: Int
            get() = this@ReaderWebView.scrollY
        override val top: Int
            get() = this@ReaderWebView.top
    }

    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the latest ScrollInfo, which scheduleIdleEvent reads to decide whether an idle timer
     * is still needed.
     */
    private var scrollChangedRelay = BehaviorRelay.create<ScrollInfo>()
    private var scrollIdleDisposable: Disposable? by disposableDelegate()

    /**
     * Zero means no restriction; otherwise this is a pixel offset that vertical scrolling may not
     * go above.
     */
    var restrictedTopForScrolling: Int = 0
        private set

    /**
     * Replaced on every ACTION_DOWN and recycled and set to null on ACTION_UP or ACTION_CANCEL.
     */
    private var velocityTracker: VelocityTracker? = VelocityTracker.obtain()
    lateinit var name: String
        private set

    var isZoomEnabled: Boolean = false
        set(value) {
            field = value

            // Settings are changed inside a posted block, so the setter can be called from any
            // thread; on-screen zoom buttons stay hidden even when zoom is on.
            uiHandler.post {
                settings.run {
                    this.setSupportZoom(value)
                    this.builtInZoomControls = value
                    this.displayZoomControls = false
                }
            }
        }

    /**
     * When false, dispatchTouchEvent returns false without passing the event to WebView or
     * tracking the fling.
     */
    var isTouchable: Boolean = true

    init {
        isLongClickable = false
        overScrollMode = OVER_SCROLL_NEVER

        // Consuming long clicks disables long press.
        setOnLongClickListener { true }
        settings.run {
            this.allowFileAccessFromFileURLs = false
            this.allowUniversalAccessFromFileURLs = false
            this.allowFileAccess = true
        }
    }

    /**
     * Records one gesture and adds a damped fling at its end. With units of 1000 the velocity is
     * in pixels per second; for example, a yVelocity of -3000 gives flingScroll(0, 1000).
     */
    private fun handleFling(motionEvent: MotionEvent) {
        when (motionEvent.action) {
            ACTION_DOWN -> {
                velocityTracker?.recycle()
                velocityTracker = null
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(motionEvent)
            }
            ACTION_UP,
            ACTION_CANCEL -> {
                try {
                    velocityTracker?.addMovement(motionEvent)
                    velocityTracker?.computeCurrentVelocity(VELOCITY)
                    velocityTracker?.run {
                        flingScroll(0, -yVelocity.toInt() / VELOCITY_COEFFICIENT)
                    }
                    velocityTracker?.run {
                        recycle()
                        velocityTracker = null
                    }
                } catch (e: IllegalStateException) {
                    with(Logger.instance) {
                        if (Logger.Priority.ERROR >= minPriority) {
                            log(Logger.Priority.ERROR, TAG, "handleFling()", e)
                        }
                    }
                }
            }
            ACTION_MOVE -> {
                velocityTracker?.addMovement(motionEvent)
            }
        }
    }

    /**
     * The request is turned into a string on the caller's thread, while logging and evaluation run
     * in a posted block on the main thread; the callback receives the result string from
     * evaluateJavascript.
     */
    fun executeJavascript(js: JsRequest, callback: ((String) -> Unit)? = null) {
        val jsString = js.asString()

        uiHandler.post {
            if (JS_LOG_ENABLED) {
                with(Logger.instance) {
                    if (Logger.Priority.DEBUG >= minPriority) {
                        log(Logger.Priority.DEBUG, name, "executeJavascript(): $jsString", null)
                    }
                }
            }

            evaluateJavascript(jsString) {
                if (JS_LOG_ENABLED) {
                    with(Logger.instance) {
                        if (Logger.Priority.DEBUG >= minPriority) {
                            log(Logger.Priority.DEBUG, name, "executeJavascript() (callback): $it", null)
                        }
                    }
                }

                callback?.invoke(it)
            }
        }
    }

    /**
     * The object becomes reachable from page scripts under the global name Android.
     */
    @SuppressLint("JavascriptInterface")
    fun addJavascriptCallback(callback: Any) {
        addJavascriptInterface(callback, CALLBACK_NAME)
    }

    /**
     * Content width is taken from the horizontal scroll range;
     * postHorizontalOverscrollEventIfNeeded compares scrollX against it.
     */
    final override fun getContentWidth(): Int =
        computeHorizontalScrollRange()

    /**
     * The WebView result is returned unchanged; the extra fling handling runs only after WebView
     * has processed the event.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (isTouchable) {
            val res = super.dispatchTouchEvent(motionEvent)
            if (ENABLE_SLOW_VELOCITY) {
                handleFling(motionEvent)
            }
            return res
        } else {
            return false
        }
    }

    fun loadHtml(html: String) {
        uiHandler.post {
            // The asset base URL lets relative links in the HTML resolve to app assets; the view
            // name is passed as the history URL.
            loadDataWithBaseURL(ASSET_PATH, html, "text/html; charset=UTF-8", null, name)
        }
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean,
    ): Boolean {
        // When the move would go above the limit, the delta is replaced by the distance to the
        // limit. For example, with a limit of 48, scrollY 100 and deltaY -80, the target of 20
        // becomes a delta of -52. When the view already sits at 48, the method returns false and
        // nothing moves.
        if (restrictedTopForScrolling != 0 && scrollY + deltaY < restrictedTopForScrolling) {
            val fixedDeltaY = restrictedTopForScrolling - scrollY
            if (fixedDeltaY != 0) {
                return super.overScrollBy(
                    deltaX,
                    restrictedTopForScrolling - scrollY,
                    scrollX,
                    scrollY,
                    scrollRangeX,
                    scrollRangeY,
                    maxOverScrollX,
                    maxOverScrollY,
                    isTouchEvent,
                )
            } else {
                return false
            }
        }

        return super.overScrollBy(
            deltaX,
            deltaY,
            scrollX,
            scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScrollY,
            isTouchEvent
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Seeds the relay with an IDLE item at the current position, so new subscribers receive a
        // value at once.
        scrollChangedRelay.accept(ScrollInfo(scrollX, scrollY, ScrollState.IDLE))
    }

    override fun onDetachedFromWindow() {
        scrollIdleDisposable = null
        super.onDetachedFromWindow()
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)

        // A vertical clamp at any position other than 0 is reported as an IDLE overscroll item.
        if (scrollY != 0 && clampedY) {
            scrollChangedRelay.accept(ScrollInfo(scrollX, scrollY, ScrollState.IDLE, true))
        }
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        scrollChangedRelay.accept(ScrollInfo(scrollX, scrollY, ScrollState.SCROLLING))
    }

    /**
     * Idle timers are scheduled only for items that reach a subscriber, because scheduling happens
     * in doOnNext; LATEST keeps just the newest position for slow consumers.
     */
    fun onScrollChangedFlowable(): Flowable<ScrollInfo> = scrollChangedRelay
        .toFlowable(BackpressureStrategy.LATEST)
        .doOnNext { scrollInfo -> scheduleIdleEvent(scrollInfo) }

    // Emits an IDLE event once scrolling has stopped for IDLE_SAMPLING_RATE milliseconds
    private fun scheduleIdleEvent(info: ScrollInfo) {
        // Each new SCROLLING item cancels and restarts the timer. For example, scrolls at 0, 300
        // and 600 ms produce one IDLE at about 1600 ms with the position from 600 ms. IDLE items
        // never start a timer, so the IDLE push does not loop.
        if (info.state == SCROLLING && scrollChangedRelay.value?.state != IDLE) {
            scrollIdleDisposable?.dispose()

            // The timer runs on the computation scheduler, but the IDLE item is pushed on the main
            // thread.
            scrollIdleDisposable = Single
                .timer(IDLE_SAMPLING_RATE, MILLISECONDS, Schedulers.computation())
                .observeOn(mainThread())
                .subscribe { _ ->
                    scrollChangedRelay.accept(ScrollInfo(info.x, info.y, IDLE))
                }
        }
    }

    fun postHorizontalOverscrollEventIfNeeded() {
        uiHandler.post {
            // An overscroll counts when scrollX is within 1 px of the right end. For example, with
            // contentWidth 2000 and width 1000, it triggers from scrollX 999 onward.
            if (scrollX + 1 >= contentWidth - this@ReaderWebView.width) {
                scrollChangedRelay.accept(ScrollInfo(scrollX, scrollY, IDLE, true))
            }
        }
    }

    fun restrictScrollingToEntireTop(restrict: Boolean) {
        // When restricted, the limit comes from the spacing_x dimension in pixels; when not, 0
        // turns the clamp off.
        restrictedTopForScrolling = if (restrict)
            context.getDimensionPixelOffset(R.dimen.spacing_x)
        else
            0
    }

    fun scroll(x: Int, y: Int, onCompletedAction: (() -> Unit)? = null) {
        val contentHeight = computeVerticalScrollRange()

        // Targets out of range are ignored silently and the completion action is not run. For
        // example, with contentHeight 5000 and measuredHeight 1000, y must be below 4000.
        if (y < restrictedTopForScrolling
            || y >= contentHeight - measuredHeight
            || x < 0
            || x >= computeHorizontalScrollRange()
        ) {
            return
        }

        uiHandler.post {
            scrollTo(x, y)
            // The completion action runs on a new background thread, not on the main thread.
            onCompletedAction?.let { thread { it() } }
        }
    }

    fun setWebViewName(name: String) {
        this.name = "reader://$name"
    }

    enum class ScrollState { SCROLLING, IDLE }

    /**
     * isOverscroll is set only by onOverScrolled and postHorizontalOverscrollEventIfNeeded.
     */
    data class ScrollInfo(
        val x: Int,
        val y: Int,
        val state: ScrollState,
        val isOverscroll: Boolean = false,
    )
}
