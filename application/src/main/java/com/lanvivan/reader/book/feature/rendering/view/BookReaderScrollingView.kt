/*
 * Shows a book as one continuously scrolling web view. Web view scroll events are mapped into
 * ScrollChangedInfo and logged. bindTo links loading state to the helper view's progress, error
 * and retry UI. smoothScrollBy animates a vertical scroll and reports it as a Completable. The
 * helper view and web view are registered with Styler for the reader fill background when the view
 * is built, and release unregisters them.
 */
package com.lanvivan.reader.book.feature.rendering.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingRetryViewModel
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingViewModel
import com.lanvivan.reader.book.webview.ReaderWebView
import com.lanvivan.styler.Background
import com.lanvivan.styler.Styler
import com.lanvivan.styler.roleViews
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign

class BookReaderScrollingView(
    private val webView: ReaderWebView,
    private val helperView: WebViewContentPlaceholderView
) : BookReaderView {

    private var bookLoadingDisposable: Disposable? by disposableDelegate()
    private val styledViews by lazy {
        setOf(roleViews(Background.READER_FILL, setOf(helperView, webView)))
    }

    init {
        Styler.register(styledViews)
    }

    override fun observeScrollChanges(): Flowable<BookReaderView.ScrollChangedInfo> {
        // Each scroll event becomes a ScrollChangedInfo whose isConfirmed is true only in the IDLE
        // scroll state, always tagged with SCROLL mode.
        return webView.onScrollChangedFlowable()
            .map { (scrollX, scrollY, state, isOverscroll) ->
                BookReaderView.ScrollChangedInfo(
                    scrollX,
                    scrollY,
                    state == ReaderWebView.ScrollState.IDLE,
                    isOverscroll,
                    BookReaderSettings.NavigationMode.SCROLL
                )
            }
            .doOnNext { info ->
                val priority = Logger.Priority.DEBUG
                // The message string is built only when DEBUG meets the logger's minimum priority.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "BookReaderScrollingView", "onScrollChangedFlowable(): $info", null)
                }
            }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return webView.dispatchTouchEvent(event)
    }

    fun bindTo(
        bookLoadingViewModel: BookLoadingViewModel,
        bookLoadingRetryViewModel: BookLoadingRetryViewModel
    ) {
        // Helper view changes run on the main thread: Start shows progress, Finished hides it,
        // Error shows the state's message, and termination of the stream also hides it.
        bookLoadingDisposable = bookLoadingViewModel.observeLoadingState()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { helperView.hide() }
            .subscribe({ state ->
                when (state) {
                    is BookLoadingViewModel.LoadingState.Start -> helperView.showProgress()
                    is BookLoadingViewModel.LoadingState.Finished -> helperView.hide()
                    is BookLoadingViewModel.LoadingState.Error -> helperView.showError(state.messageRes)
                }
            })

        // unbind clears this listener along with the subscription.
        helperView.onRetryListener = bookLoadingRetryViewModel::retry
    }

    fun smoothScrollBy(forward: Boolean, step: Int): Completable {
        return smoothScrollY(webView, if (forward) step else -step)
    }

    /**
     * release does what unbind does and also unregisters the styled views.
     */
    override fun release() {
        unbind()
        bookLoadingDisposable = null
        Styler.unregister(styledViews)
    }

    fun unbind() {
        bookLoadingDisposable = null
        helperView.onRetryListener = null
        helperView.makeInvisible()
    }

    private fun smoothScrollY(view: ReaderWebView, dy: Int): Completable {
        // Each animated value scrolls the web view to that Y with X unchanged. The values are then
        // dropped, so the caller only sees completion when the animator ends.
        return Flowable.create<Int>({ emitter ->
            animateScroll(dy, view, emitter)
        }, BackpressureStrategy.LATEST)
            .doOnNext { view.scroll(view.scrollX, it) }
            .flatMapCompletable { Completable.complete() }
    }

    private fun animateScroll(dy: Int, view: ReaderWebView, emitter: FlowableEmitter<Int>) {
        var dyAdjusted = dy
        // Scrolling up never goes past the top of the content
        if (dy.sign < 0) {
            // For example, with scrollY 120 and dy -300, dyAdjusted is -120, so the scroll stops
            // at 0.
            dyAdjusted = -min(view.scrollY, abs(dy))
        }
        // Runs linearly from the current Y to the target over 300 ms. The end of the animation
        // completes the emitter and so the Completable.
        val valueAnimator = ValueAnimator.ofInt(view.scrollY, view.scrollY + dyAdjusted)
        valueAnimator.duration = 300
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                emitter.onComplete()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        valueAnimator.addUpdateListener {
            emitAnimatedValue(emitter, it)
        }

        val interpolator = LinearInterpolator()
        valueAnimator.interpolator = interpolator
        valueAnimator.start()
    }

    private fun emitAnimatedValue(
        emitter: FlowableEmitter<Int>,
        valueAnimator: ValueAnimator
    ) {
        // The cast holds because ofInt animates Int values.
        emitter.onNext(valueAnimator.animatedValue as Int)
    }

    companion object
}
