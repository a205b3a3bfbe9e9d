/*
 * Overlay shown in place of web content while it loads or after loading fails. The constructor
 * inflates view_reading_helper and starts with both progress and error hidden. showProgress and
 * showError switch between those two states, and hide removes the overlay from layout. One error
 * resource is diverted to the paywall callback instead of being displayed. Touches are consumed
 * and routed through ReaderGestureDetector to NavigationManager, and Styler theming is registered
 * only while the view is attached to a window.
 */
package com.lanvivan.reader.book.feature.rendering.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.lanvivan.reader.book.ui.view.ToastErrorView
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.feature.navigation.NavigationManager
import com.lanvivan.reader.book.ui.touch.ReaderGestureDetector
import com.lanvivan.reader.book.ui.touch.ReaderGestureListener
import com.lanvivan.reader.book.utils.toPoint
import com.lanvivan.styler.Progress
import com.lanvivan.styler.Role
import com.lanvivan.styler.Styler
import com.lanvivan.styler.Text
import com.lanvivan.styler.styleRole
import kotlin.LazyThreadSafetyMode

/**
 * View representing different states before proper content is displayed.
 * the following states are supported:
 * <ul>
 *     <li>Progress</li>
 *     <li>Error</li>
 * </ul>
 */
class WebViewContentPlaceholderView : FrameLayout {

    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.progress_bar) as ProgressBar }
    private val errorView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.view_error) as ToastErrorView }
    private val errorMessageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.error_message) as TextView }

    /**
     * Pairs the progress bar and the retry button with Styler roles; the same set instance is
     * passed to both register and unregister.
     */
    private val styleableViews: Set<Styler.RoleViews<out View, out Role<out View>>> by lazy {
        setOf(
            Progress styleRole progressBar,
            Text.ACCENT styleRole errorView.errorRetryButton
        )
    }

    var onRetryListener: (() -> Unit)? = null

    private lateinit var navigationManager: NavigationManager
    /**
     * Has no initializer, so it is assigned exactly once in the constructor.
     */
    private val gestureDetector: ReaderGestureDetector

    /**
     * Also set through setPaywallAction; it is invoked only by showError.
     */
    var showPaywallAndClose: (() -> Unit)? = null

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        // Must run before any lazy lookup, because findViewById finds no children until the layout
        // is inflated.
        inflate(context, R.layout.view_reading_helper, this)
        progressBar.hide()
        errorView.hideError()

        // The retry click does nothing while onRetryListener is null.
        errorView.errorRetryButton.setOnClickListener { onRetryListener?.invoke() }

        gestureDetector = ReaderGestureDetector(context, object : ReaderGestureListener {
            override fun onFling(
                start: MotionEvent, end: MotionEvent, velocityX: Float, velocityY: Float
            ): Boolean {
                // This listener does not check isInitialized, so a fling or tap before
                // setNavigationManager throws UninitializedPropertyAccessException.
                return navigationManager.onFling(start.toPoint(), end.toPoint(), velocityX, velocityY)
            }

            override fun onSingleTapUp(event: MotionEvent): Boolean {
                // Subscribing is what makes the tap navigation run; returning false leaves the tap
                // unconsumed by the detector.
                navigationManager.onSingleTapUp(event.toPoint()).subscribe()
                return false
            }
        })
    }

    fun hide() {
        // GONE also frees the overlay's layout space, unlike INVISIBLE.
        visibility = GONE
    }

    fun setNavigationManager(navigationManager: NavigationManager) {
        this.navigationManager = navigationManager
    }

    fun showError(@StringRes messageStringRes: Int) {
        // error_undefined_loading_error shows nothing here: the paywall callback runs instead and
        // the overlay's state is left unchanged. If no callback is set, the call has no effect at
        // all.
        if (R.string.error_undefined_loading_error == messageStringRes) {
            showPaywallAndClose?.invoke()
            return
        }
        // The container is made visible first, then progress is swapped for the error block before
        // the message text is filled in.
        show()
        progressBar.hide()
        errorView.show()
        errorMessageView.text = context.getString(messageStringRes)
    }

    fun showProgress() {
        show()
        progressBar.show()
        errorView.hideError()
    }
    fun setPaywallAction(action: () -> Unit) {
        showPaywallAndClose = action
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration on attach is balanced by unregistration on detach, so Styler only holds
        // these views while they are on screen.
        Styler.instance.register(styleableViews)
    }

    override fun onDetachedFromWindow() {
        Styler.instance.unregister(styleableViews)
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.handleTouchEvent(event)
        // Returns true for every event so the full gesture sequence reaches the detector.
        return true
    }

}
