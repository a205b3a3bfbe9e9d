package com.lanvivan.reader.comics.ui.touch

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.lanvivan.reader.comics.feature.navigation.NavigationManager

/**
 * Lies over the pages: a single tap goes to the navigation manager, and every touch is handed on
 * (to the pages view) through the touch event action.
 */
class TouchInterceptorView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var navigationManager: NavigationManager? = null
    private var onTouchEventAction: ((MotionEvent) -> Unit)? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            navigationManager?.onTap(e.x, width)
            return true
        }
    })

    fun getNavigationManager(): NavigationManager? = navigationManager

    fun setNavigationManager(manager: NavigationManager?) {
        navigationManager = manager
    }

    fun setOnTouchEventAction(action: ((MotionEvent) -> Unit)?) {
        onTouchEventAction = action
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        onTouchEventAction?.invoke(event)
        return true
    }
}
