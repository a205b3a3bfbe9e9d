/*
 * A FrameLayout that passes every touch through a GestureDetector and calls its listener for
 * confirmed single taps and for double taps, while its children still receive their touches. With
 * no listener set, the tap callbacks return false.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A container that tells a single tap from a double tap on whatever it holds.
 */
class DoubleClickableContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface Listener {
        fun onClick()
        fun onDoubleClick()
    }

    class SimpleListener(private val onClick: () -> Unit = {}, private val onDoubleClick: () -> Unit = {}) : Listener {
        override fun onClick() = onClick.invoke()
        override fun onDoubleClick() = onDoubleClick.invoke()
    }

    private var listener: Listener? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down makes the detector report the gesture as consumed, so this view
        // keeps receiving the rest of it and can detect taps.
        override fun onDown(e: MotionEvent) = true
        // Android confirms a single tap only after the double-tap timeout has passed, so onClick
        // fires with a short delay and never fires as part of a double tap.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = listener?.run { onClick(); true } ?: false
        override fun onDoubleTap(e: MotionEvent): Boolean = listener?.run { onDoubleClick(); true } ?: false
    })

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        detector.onTouchEvent(ev)
        // The detector sees every event, including events bound for children, but returning false
        // never takes them away from the children.
        return false
    }

    /**
     * When the detector does not consume an event, it falls back to normal FrameLayout handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event) || super.onTouchEvent(event)
}
