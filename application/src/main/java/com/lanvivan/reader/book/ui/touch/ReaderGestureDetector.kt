/*
 * Wraps Android's GestureDetector and forwards its callbacks to a ReaderGestureListener, adding
 * its own scroll reports after a long press. The owner passes every MotionEvent to
 * handleTouchEvent, which runs the system detector first and then updates shared state. onDown
 * records the touch point and onLongPress sets a flag. Up or cancel clears both, together with the
 * saved down result.
 */
package com.lanvivan.reader.book.ui.touch

import android.content.Context
import android.graphics.Point
import android.view.GestureDetector
import android.view.MotionEvent
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.reportUnexpectedState
import com.lanvivan.reader.book.utils.toPoint

class ReaderGestureDetector(context: Context, private val listener: ReaderGestureListener) {

    /**
     * Callbacks go straight to the listener; onDown and onLongPress also record state that
     * handleTouchEvent reads.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

        override fun onDoubleTap(e: MotionEvent): Boolean {
            return listener.onDoubleTap(e)
        }

        override fun onDown(event: MotionEvent): Boolean {
            lastPoint = event.toPoint()
            return listener.onDown(event)
        }

        override fun onFling(start: MotionEvent?, end: MotionEvent, vX: Float, vY: Float): Boolean {
            // The framework may pass a null start event; the fling is then left unhandled and the
            // listener is not called.
            start ?: return false
            return listener.onFling(start, end, vX, vY)
        }

        override fun onLongPress(event: MotionEvent) {
            longPressed = true
            listener.onLongPress(event)
        }

        override fun onScroll(
            start: MotionEvent?,
            end: MotionEvent,
            dX: Float,
            dY: Float
        ): Boolean {
            // The distances dX and dY are dropped, so the listener must work out movement from the
            // two events.
            return listener.onScrollEvent(start, end)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return listener.onSingleTapConfirmed(e)
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            return listener.onSingleTapUp(event)
        }
    }

    /**
     * Internal detector
     */
    private val detector = GestureDetector(context, gestureListener)

    /**
     * Set by onLongPress and cleared on down, up and cancel; it turns on the custom ACTION_MOVE
     * branch.
     */
    private var longPressed: Boolean = false
    /**
     * Position of the last down, not updated on moves, so isMoved always measures from where the
     * finger went down.
     */
    private var lastPoint: Point? = null

    /**
     * Result of the detector for the last down event, kept for the rest of the gesture
     */
    private var downResult: Boolean = false

    /**
     * True when either axis differs by at least 2 px; from (10,10), a move to (11,12) counts
     * because the y distance is 2.
     */
    private fun isMoved(startPoint: Point, endPoint: Point): Boolean {
        val delta = 2
        return Math.abs(startPoint.x - endPoint.x) >= delta
            || Math.abs(startPoint.y - endPoint.y) >= delta
    }

    fun handleTouchEvent(event: MotionEvent): Boolean {
        // If the detector throws, the error is logged and the event is reported unhandled without
        // touching the gesture state or calling onUp.
        val systemResult = try {
            detector.onTouchEvent(event)
        } catch (t: Exception) {
            Logger.instance.log(Logger.Priority.ERROR, "ReaderGestureDetector", null, t)
            return false
        }
        var customTouchHandled = false
        // event.action is compared without masking, so multi-touch pointer actions and any other
        // actions reach the else branch.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                longPressed = false
                // Keeps the detector's down result so the later events of this gesture also report
                // handled. Android only keeps sending a gesture to a view that returned true for
                // its down event.
                downResult = systemResult
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener.onUp(event)

                longPressed = false
                downResult = false
                lastPoint = null
            }

            /* After a long press, moves are reported to the listener as scroll events without a start event */
            MotionEvent.ACTION_MOVE -> if (
                longPressed && isMoved(requireNotNull(lastPoint), event.toPoint())
            ) {
                customTouchHandled = listener.onScrollEvent(null, event)
            }

            else -> reportUnexpectedState()
        }
        // Any one of the three sources marks the event handled. For example, a move after a long
        // press that the listener accepts returns true even when the detector returned false.
        return systemResult || customTouchHandled || downResult
    }

    companion object
}
