/*
 * Every touch first feeds ReaderGestureDetector, whose listener routes each gesture to the
 * features that bind stored; until bind runs every feature field is null, so the callbacks still
 * run but reach nobody. A down resets gestureTaken and lets the selection claim the gesture, and a
 * later scroll may claim it too. onTouchEvent reads that flag after the detector has run, to
 * decide whether a move also goes on to the page. Taps and long taps go through firstTaking, an Rx
 * chain that stops at the first feature answering true.
 */
package com.lanvivan.reader.book.ui.touch

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lanvivan.reader.book.feature.bookmark.BookmarkManager
import com.lanvivan.reader.book.feature.brightness.BrightnessControlView
import com.lanvivan.reader.book.feature.helper.SystemUiTouchPreventionManager
import com.lanvivan.reader.book.feature.marker.MarkersManager
import com.lanvivan.reader.book.feature.media.MediaContentManager
import com.lanvivan.reader.book.feature.navigation.NavigationManager
import com.lanvivan.reader.book.feature.selection.SelectionManager
import com.lanvivan.reader.book.utils.toPoint
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Lies over the page and hands each gesture to the reader's features in turn, the first that takes
 * it ending the turn: a tap clears a selection, opens a marker, a footnote, link or image, or
 * turns the page; a long tap starts a selection; a drag moves a selection handle or the bookmark,
 * or sets the brightness. Every touch that none of them keeps goes on to the page.
 */
class TouchInterceptorView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Each feature is null until bind, and every call goes through ?., so a missing feature is
     * skipped as if it had declined.
     */
    private var mediaContentManager: MediaContentManager? = null
    private var navigationManager: NavigationManager? = null
    private var selectionManager: SelectionManager? = null
    private var markersManager: MarkersManager? = null
    private var brightnessControlView: BrightnessControlView? = null
    private var bookmarkManager: BookmarkManager? = null
    private var systemUiTouchPreventionManager: SystemUiTouchPreventionManager? = null
    /**
     * Receives the touches that are passed on to the page.
     */
    private var onInterceptedTouch: ((MotionEvent) -> Unit)? = null

    /**
     * Set when a feature took the gesture's down or drag, so the page does not scroll with it.
     */
    private var gestureTaken = false

    private val gestureDetector = ReaderGestureDetector(context, object : ReaderGestureListener {
        override fun onDown(event: MotionEvent): Boolean {
            val point = event.toPoint()
            gestureTaken = false
            // A down in the system bars' prevention zone is refused before any feature sees it,
            // and gestureTaken stays false, so the whole gesture goes on to the page.
            if (systemUiTouchPreventionManager?.isInPreventionZone(point) == true) return false
            // The bookmark and media features hear every down, but only the selection's answer
            // sets gestureTaken; for example, a down that the selection takes keeps the moves that
            // follow away from the page.
            bookmarkManager?.onDown(point)
            mediaContentManager?.handleDown(point)
            gestureTaken = selectionManager?.handleDown(point) == true
            return true
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            val point = event.toPoint()
            // The order is the priority: clearing a selection wins over opening a marker, then
            // media, then the page turn. The chain runs asynchronously, so the return below does
            // not wait for it.
            firstTaking(
                { selectionManager?.handleSingleTapUp(point) },
                { markersManager?.findMarkerAt(point) },
                { mediaContentManager?.handleSingleTapUp(point) },
                { navigationManager?.onSingleTapUp(point) }
            )
            return true
        }

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            mediaContentManager?.handleSingleTapConfirmed(event.toPoint())?.subscribe()
            return true
        }

        override fun onDoubleTap(event: MotionEvent): Boolean {
            mediaContentManager?.handleDoubleTap(event.toPoint())?.subscribe()
            return true
        }

        override fun onLongPress(event: MotionEvent) {
            val point = event.toPoint()
            firstTaking({ selectionManager?.handleLongTap(point) }, { navigationManager?.onLongTap(point) })
        }

        override fun onScrollEvent(startEvent: MotionEvent?, end: MotionEvent): Boolean {
            val start = startEvent?.toPoint()
            val endPoint = end.toPoint()
            // || stops at the first feature that takes the scroll; the selection must both want
            // the scroll and handle it. start may be null when the detector has no start event.
            val taken = bookmarkManager?.onScroll(start, endPoint) == true ||
                (selectionManager?.shouldInterceptScroll(start, endPoint) == true && selectionManager?.handleScroll(start, endPoint) == true) ||
                brightnessControlView?.handleScroll(start, endPoint) == true ||
                navigationManager?.onScroll(start, endPoint) == true
            // Once a scroll is taken, the flag stays set until the next down resets it.
            gestureTaken = gestureTaken || taken
            return taken
        }

        override fun onFling(startEvent: MotionEvent, endEvent: MotionEvent, vX: Float, vY: Float): Boolean {
            val start = startEvent.toPoint()
            val end = endEvent.toPoint()
            return selectionManager?.handleFling(start, end, vX, vY) == true ||
                navigationManager?.onFling(start, end, vX, vY) == true
        }

        // Every feature hears the up, whoever took the gesture, so each can end its own drag or
        // state.
        override fun onUp(event: MotionEvent) {
            val point = event.toPoint()
            bookmarkManager?.handleUp(point)
            selectionManager?.handleUp(point)
            brightnessControlView?.handleUp()
            navigationManager?.onUp(point)
        }
    })

    /**
     * Replaces all collaborators at once; touches before this call reach no feature.
     */
    internal fun bind(
        mediaContentManager: MediaContentManager,
        navigationManager: NavigationManager,
        selectionManager: SelectionManager,
        markersManager: MarkersManager,
        brightnessControlView: BrightnessControlView,
        bookmarkManager: BookmarkManager,
        systemUiTouchPreventionManager: SystemUiTouchPreventionManager,
        onInterceptedTouch: (MotionEvent) -> Unit
    ) {
        this.mediaContentManager = mediaContentManager
        this.navigationManager = navigationManager
        this.selectionManager = selectionManager
        this.markersManager = markersManager
        this.brightnessControlView = brightnessControlView
        this.bookmarkManager = bookmarkManager
        this.systemUiTouchPreventionManager = systemUiTouchPreventionManager
        this.onInterceptedTouch = onInterceptedTouch
    }

    /**
     * Asks each feature in order, on the main thread, until one answers that it took the gesture.
     */
    private fun firstTaking(vararg handlers: () -> Single<Boolean>?) {
        // The fold chains the handlers so each runs only when all before it gave false. For
        // example, if the selection emits false, the marker handler returns null (counted as
        // false) and media emits true, then navigation is never called. An error anywhere ends as
        // false.
        handlers.fold(Single.just(false)) { taken, next ->
            taken.flatMap { if (it) Single.just(true) else next() ?: Single.just(false) }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(false)
            .subscribe()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector runs first, so gestureTaken already reflects this event's callbacks when it
        // is checked below.
        gestureDetector.handleTouchEvent(event)
        // Only moves are withheld, and only while a feature holds the gesture; downs, ups and
        // cancels always reach the page, so it sees every gesture begin and end.
        if (!gestureTaken || event.actionMasked != MotionEvent.ACTION_MOVE) {
            onInterceptedTouch?.invoke(event)
        }
        // Answering true keeps the rest of the gesture's events coming to this view.
        return true
    }
}
