/*
 * Shows a loading or error indicator at the edge of scrolled book content while more content loads
 * in one direction. bindTo subscribes to direction loading states, keeps only scroll-mode ones,
 * and stores each on the main thread in contentStateInfo. Each change there moves the overlay
 * vertically to the state's offset and fades it in or out. FORWARD states use the top view and
 * BACKWARD states the bottom one, with the other view hidden, and both retry buttons call the same
 * retry view model. unbind, also reached through release, clears the subscription, listeners and
 * state.
 */
package com.lanvivan.reader.book.feature.overlay.scroll

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.R as R_2
import com.lanvivan.reader.book.feature.overlay.base.AbsViewOverlay
import com.lanvivan.reader.book.feature.rendering.view.ScrollContentLoadingView
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingInDirectionViewModel
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingRetryViewModel
import com.lanvivan.styler.Style
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.properties.Delegates

class ScrollContentLoadingOverlay constructor(context: Context, attrs: AttributeSet? = null) : AbsViewOverlay(context, attrs) {

    /**
     * Found in the layout inflated by init, so it must not be read before inflation; NONE mode
     * does no locking, so access has to stay on one thread.
     */
    private val loadingViewTop: ScrollContentLoadingView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R_2.id.scroll_loading_view_top) as ScrollContentLoadingView
    }

    private val loadingViewBottom: ScrollContentLoadingView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R_2.id.scroll_loading_view_bottom) as ScrollContentLoadingView
    }

    /**
     * Holds the current state subscription; bindTo assigns it and unbind sets it to null.
     */
    private var scrollContentLoadingDisposable: Disposable? by disposableDelegate()

    /**
     * Forwards a new style to both loading views; assigning an equal style does nothing.
     */
    override var style: Style by Delegates.observable(Style.empty) { _, old, n ->
        if (old != n) {
            topViewOf(this).style = n
            bottomViewOf(this).style = n
        }
    }

    /**
     * Only a value different from the previous one triggers work, so equal states repeated by the
     * stream do not restart the fade; the position is set before the fade starts.
     */
    private var contentStateInfo by Delegates.observable(BookLoadingInDirectionViewModel.DirectionLoadingStateInfo.getEmpty()) { _, old, n ->
        if (old != n) {
            updatePosition(n)
            updateUi(n)
        }
    }

    companion object {

        private inline fun topViewOf(controller: ScrollContentLoadingOverlay): ScrollContentLoadingView {
            return controller.loadingViewTop
        }

        private inline fun bottomViewOf(controller: ScrollContentLoadingOverlay): ScrollContentLoadingView {
            return controller.loadingViewBottom
        }

        /**
         * FORWARD maps to the top view and BACKWARD to the bottom one; any other direction throws,
         * so LOADING and ERROR states must carry one of these two.
         */
        private inline fun viewForDirection(
            state: BookLoadingInDirectionViewModel.DirectionLoadingStateInfo,
            controller: ScrollContentLoadingOverlay
        ): ScrollContentLoadingView {
            return when (state.direction) {
                BookLoadingInDirectionViewModel.Direction.FORWARD -> topViewOf(controller)
                BookLoadingInDirectionViewModel.Direction.BACKWARD -> bottomViewOf(controller)
                else -> throw IllegalStateException()
            }
        }

        /**
         * Mirror of viewForDirection, returning the view that must be hidden; it throws on the
         * same directions.
         */
        private inline fun oppositeViewForDirection(
            state: BookLoadingInDirectionViewModel.DirectionLoadingStateInfo,
            controller: ScrollContentLoadingOverlay
        ): ScrollContentLoadingView {
            return when (state.direction) {
                BookLoadingInDirectionViewModel.Direction.FORWARD -> bottomViewOf(controller)
                BookLoadingInDirectionViewModel.Direction.BACKWARD -> topViewOf(controller)
                else -> throw IllegalStateException()
            }
        }

        /**
         * Used by fadeTo: on fade-in the action runs at the start, so the views are set before
         * they become visible.
         */
        private inline fun runStartAction(
            loading: Boolean,
            crossinline action: () -> Unit
        ) {
            if (loading) action()
        }

        /**
         * On fade-out the action runs at the end, so the views change only once the overlay is
         * fully transparent.
         */
        private inline fun runEndAction(
            loading: Boolean,
            crossinline action: () -> Unit
        ) {
            if (!loading) action()
        }

    }

    init {
        // Lets this ViewGroup take part in drawing instead of skipping its own draw pass.
        setWillNotDraw(false)
        // Fills the parent; only y is moved afterwards by updatePosition.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        View.inflate(context, R_2.layout.view_scroll_content_overlay, this)
    }

    /**
     * Fades the whole overlay over 300 ms to alpha 1 for loading or 0 otherwise, running action at
     * the start or the end as loading selects.
     */
    private fun fadeTo(loading: Boolean, action: () -> Unit) {
        animate()
            .alpha(if (loading) 1f else 0f)
            .setDuration(300L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withStartAction { runStartAction(loading, action) }
            .withEndAction { runEndAction(loading, action) }
            .start()
    }

    /**
     * For FORWARD the overlay is raised by the bottom view's measured height: offset.y 1200 with
     * height 80 gives y = 1120. BACKWARD uses offset.y directly, and any other direction resets y
     * to 0. offset must be non-null for the two directions.
     */
    private fun updatePosition(state: BookLoadingInDirectionViewModel.DirectionLoadingStateInfo) {
        y = when (state.direction) {
            BookLoadingInDirectionViewModel.Direction.FORWARD -> {
                state.offset!!.y - loadingViewBottom.measuredHeight
            }
            BookLoadingInDirectionViewModel.Direction.BACKWARD -> {
                state.offset!!.y
            }
            else -> {
                0
            }
        }.toFloat()
    }

    private fun updateUi(state: BookLoadingInDirectionViewModel.DirectionLoadingStateInfo) {
        // Checks the priority first so the message string is built only when it will be logged.
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "ScrollContentLoadingOverlay", "updateUi(): state = $state", null)
        }

        // LOADING and ERROR fade in with only the direction's view shown. CONTENT and EMPTY fade
        // out and then show both views again. ERROR needs a non-null messageRes.
        when (state.state) {
            BookLoadingInDirectionViewModel.State.LOADING -> fadeTo(true) {
                oppositeViewForDirection(state, this).hide()
                viewForDirection(state, this).show()
            }
            BookLoadingInDirectionViewModel.State.CONTENT,
            BookLoadingInDirectionViewModel.State.EMPTY -> fadeTo(false) {
                topViewOf(this).show()
                bottomViewOf(this).show()
            }
            BookLoadingInDirectionViewModel.State.ERROR -> fadeTo(true) {
                val msg = context.getString(state.messageRes!!)
                oppositeViewForDirection(state, this).hide()
                viewForDirection(state, this).showError(msg)
            }
            else -> Unit
        }
    }

    /**
     * Releasing the overlay is the same as unbinding it.
     */
    override fun release() {
        unbind()
    }

    fun bindTo(loadingViewModel: BookLoadingInDirectionViewModel, retryViewModel: BookLoadingRetryViewModel) {
        // The filter and its logging run on the io scheduler, and the state is applied on the main
        // thread. States not in SCROLL navigation mode are dropped.
        scrollContentLoadingDisposable = loadingViewModel.observeStates()
            .observeOn(Schedulers.io())
            .filter { state ->
                (state.navigationMode == BookReaderSettings.NavigationMode.SCROLL).also { isScroll ->
                    "onDirectionLoadingStateFlowable(): state = $state".let {
                        // Non-scroll states are not expected here, so they are logged as errors
                        val priority = if (isScroll) Logger.Priority.DEBUG else Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, "ScrollContentLoadingOverlay", it, null)
                        }
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { contentStateInfo = it }
            .subscribe()

        // Both views trigger the same retry, whichever direction failed.
        loadingViewTop.setOnRetryListener {
            retryViewModel.retry()
        }
        loadingViewBottom.setOnRetryListener {
            retryViewModel.retry()
        }
    }

    fun unbind() {
        scrollContentLoadingDisposable = null
        loadingViewTop.setOnRetryListener(null)
        loadingViewBottom.setOnRetryListener(null)
        // Unless the state is already empty, this reset runs updatePosition, which sets y to 0,
        // and then updateUi with the empty state.
        contentStateInfo = BookLoadingInDirectionViewModel.DirectionLoadingStateInfo.getEmpty()
    }
}
