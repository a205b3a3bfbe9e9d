/*
 * Receives gesture callbacks from ReaderGestureDetector. Every method except onFling and
 * onSingleTapUp defaults to ignoring the event, so implementers must supply those two.
 */
package com.lanvivan.reader.book.ui.touch

import android.view.MotionEvent

interface ReaderGestureListener {
    fun onUp(event: MotionEvent) = Unit

    /**
     * startEvent is null for moves reported after a long press.
     */
    fun onScrollEvent(startEvent: MotionEvent?, end: MotionEvent): Boolean = false

    fun onDoubleTap(event: MotionEvent): Boolean = false

    fun onDown(event: MotionEvent): Boolean = false

    fun onFling(startEvent: MotionEvent, endEvent: MotionEvent, vX: Float, vY: Float): Boolean

    fun onLongPress(event: MotionEvent) = Unit

    fun onSingleTapConfirmed(event: MotionEvent): Boolean = false

    fun onSingleTapUp(event: MotionEvent): Boolean
}
