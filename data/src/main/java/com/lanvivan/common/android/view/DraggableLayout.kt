/*
 * A FrameLayout that takes over vertical drags from its children and slides its content down with
 * the finger. The intercept pass only records the down position and decides when a drag starts.
 * onTouchEvent then moves translationY and, on release, either calls the listener or animates back
 * to 0. downY is shared between the two passes.
 */
package com.lanvivan.common.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A layout whose content can be dragged down; let go past a third of its height it tells the
 * listener to dismiss, otherwise it slides back.
 */
class DraggableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Listener {
        fun onDismiss()
    }

    private var listener: Listener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var dragging = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                dragging = false
            }
            // Only downward movement beyond the touch slop counts; upward or small moves leave the
            // events with the children. Returning true makes the children receive a cancel, and
            // the rest of the gesture goes to onTouchEvent.
            MotionEvent.ACTION_MOVE -> dragging = event.rawY - downY > touchSlop
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // An upward drag is clamped to 0, so the content never moves above its resting place.
        val offset = (event.rawY - downY).coerceAtLeast(0f)
        when (event.actionMasked) {
            // Reached when no child consumed the down, so the start point must be recorded here
            // too.
            MotionEvent.ACTION_DOWN -> downY = event.rawY
            MotionEvent.ACTION_MOVE -> translationY = offset
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // With a height of 900 px the drag must exceed 300 px. CANCEL always slides back,
                // and a dismiss leaves translationY where the finger stopped.
                if (event.actionMasked == MotionEvent.ACTION_UP && offset > height / 3f) {
                    listener?.onDismiss()
                } else {
                    animate().translationY(0f)
                }
            }
        }
        return true
    }
}
