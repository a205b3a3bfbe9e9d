/*
 * Placeholder frame that claims every touch it receives and turns flings and single taps into
 * reader navigation. Touches flow from onTouchEvent into ReaderGestureDetector, then into the
 * anonymous listener, which forwards the gesture points to navigationManager. While
 * navigationManager is still unset, both listener methods return false and do nothing.
 */
package com.lanvivan.reader.book.feature.rendering.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.feature.navigation.NavigationManager
import com.lanvivan.reader.book.ui.touch.ReaderGestureDetector
import com.lanvivan.reader.book.ui.touch.ReaderGestureListener
import com.lanvivan.reader.book.utils.toPoint

internal class DelayedContentPlaceholderView(
    context: Context
) : FrameLayout(context) {

    /**
     * Looked up by id on first access and cached; NONE means no locking, so read these only from
     * the main thread.
     */
    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.progress_bar) as ProgressBar }
    private val errorView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.view_error) as View }
    private val errorMessageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.error_message) as TextView }

    private lateinit var navigationManager: NavigationManager

    var onRetryListener: (() -> Unit)? = null
    private val gestureDetector = ReaderGestureDetector(context, object : ReaderGestureListener {

        override fun onFling(start: MotionEvent, end: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Guards against a gesture arriving before navigationManager has been assigned, which
            // would otherwise throw.
            if (!this@DelayedContentPlaceholderView::navigationManager.isInitialized) return false
            return navigationManager.onFling(
                start.toPoint(),
                end.toPoint(),
                velocityX,
                velocityY
            )
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            if (!this@DelayedContentPlaceholderView::navigationManager.isInitialized) return false
            val point = event.toPoint()
            // The returned stream is subscribed with no handlers so the tap's navigation work
            // runs. The method still reports false.
            navigationManager.onSingleTapUp(point).subscribe()
            return false
        }

    })

    /**
     * Returning true claims the ACTION_DOWN, so the later move and up events of the same gesture
     * also reach this view and the detector can recognise flings and taps.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.handleTouchEvent(event)
        return true
    }

    companion object
}
