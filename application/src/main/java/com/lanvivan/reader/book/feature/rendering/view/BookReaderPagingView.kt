/*
 * Shows a book page by page in a web view, with a placeholder view for loading and error states
 * and two overlay image views that fake a page-flip animation. bindTo wires whole-book loading,
 * loading in one direction, retry and web view scroll events into the placeholder. Directional
 * state is kept in contentStateInfo, and updateState shows it only when the reader is on the edge
 * page facing the loading direction. goToNext and goToPrevious either jump straight to the page or
 * run a snapshot, page change and slide pipeline, guarded by one atomic flag per direction.
 * release drops the bindings, unregisters styling and clears the flip pipelines.
 */
package com.lanvivan.reader.book.feature.rendering.view

import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.show
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingInDirectionViewModel
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingRetryViewModel
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingViewModel
import com.lanvivan.reader.book.utils.setAnimationCallbacks
import com.lanvivan.reader.book.webview.ReaderWebView
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.styler.Background
import com.lanvivan.styler.Styler
import com.lanvivan.styler.roleViews
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates

/**
 * getProgress is compared with exactly 0.0 and 1.0 to skip the animation at the book's ends, so a
 * null value or any value in between takes the animated path.
 */
open class BookReaderPagingView(
    protected val webView: ReaderWebView,
    private val webViewManager: WebViewManager,
    private val helperView: WebViewContentPlaceholderView,
    private val placeholderImageViewGetter: () -> ImageView,
    private val placeholderImageViewBackGetter: () -> ImageView,
    private val getProgress: () -> Double?
) : BookReaderView {

    companion object

    /**
     * Each flag lets only one flip per direction run at a time. It is set by compareAndSet when a
     * flip starts and cleared in the animation end callback, or when navigation is refused because
     * the neighbouring page is still loading.
     */
    private val previousAnimationInProgress = AtomicBoolean(false)
    private val nextAnimationInProgress = AtomicBoolean(false)
    /**
     * Holds the flip pipelines so that release can clear them; the direct showNextPage and
     * showPreviousPage subscriptions are not added here.
     */
    private val disposables = CompositeDisposable()

    /**
     * The supplier is invoked on every access, so each use may get a different ImageView if the
     * supplier changes what it returns.
     */
    private val placeholderImageView: ImageView
        get() = placeholderImageViewGetter.invoke()

    private val placeholderImageViewBack: ImageView
        get() = placeholderImageViewBackGetter.invoke()

    /**
     * Lazy, so the same set instance is passed to Styler.register in init and to Styler.unregister
     * in release.
     */
    private val styledViews by lazy {
        setOf(
            roleViews(Background.READER_FILL, setOf<ViewGroup>(helperView, webView)),
        )
    }

    init {
        Styler.register(styledViews)
    }

    // region ::animations
    private fun animatePageFlip(isForward: Boolean, onAnimationEnded: () -> Unit) {
        // Forward slides the overlay from 0 to minus its width, moving the old page out to the
        // left; backward slides it from minus its width to 0. For a width of 1080 the forward
        // animation goes from 0 to -1080.
        val animation = if (isForward) {
            TranslateAnimation(
                0.0f,
                -placeholderImageView.width.toFloat(),
                0.0f,
                0.0f
            )
        } else {
            TranslateAnimation(
                -placeholderImageView.width.toFloat(),
                0.0f,
                0.0f,
                0.0f
            )
        }

        animation.duration = 200L

        animation.setAnimationCallbacks(onEnd = {
            onAnimationEnded.invoke()
        })

        placeholderImageView.startAnimation(animation)
    }
    // endregion ::animations

    // region :: binding
    private var bookLoadingDisposable: Disposable? by disposableDelegate()
    private var bookLoadingInDirectionViewModelDisposable: Disposable? by disposableDelegate()
    private var viewScrollChangingViewModelDisposable: Disposable? by disposableDelegate()

    /**
     * Resetting contentStateInfo to EMPTY_INFO from another value runs updateState, which hides
     * the helper.
     */
    private fun resetState() {
        viewScrollChangingViewModelDisposable = null
        bookLoadingDisposable = null
        bookLoadingInDirectionViewModelDisposable = null
        helperView.onRetryListener = null
        helperView.makeInvisible()
        // Assigned last, after the subscriptions are dropped, so a stream event cannot overwrite
        // the empty state afterwards.
        contentStateInfo = BookLoadingInDirectionViewModel.DirectionLoadingStateInfo.getEmpty()
    }

    /**
     * Reassigning an equal value does not trigger updateState.
     */
    private var contentStateInfo: BookLoadingInDirectionViewModel.DirectionLoadingStateInfo
            by Delegates.observable(BookLoadingInDirectionViewModel.DirectionLoadingStateInfo.getEmpty()) { _, oldValue, newValue ->
                if (oldValue != newValue) {
                    updateState()
                }
            }

    private fun updateState() {
        // A tolerance of 1 pixel absorbs rounding. Example: contentWidth 3240, pageWidth 1080 and
        // scrollX 2160 give 3240 - (1080 + 2160) = 0, which is at most 1, so the last page is
        // visible.
        val isFirstPageVisible = webView.scrollX == 0
        val isLastPageVisible =
            webView.contentWidth - (webView.metrics.pageWidth + webView.scrollX) <= 1

        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                "BookReaderPagingView",
                "updateState(): isFirstPageVisible = $isFirstPageVisible, isLastPageVisible = $isLastPageVisible",
                null
            )
        }

        // EMPTY and CONTENT always hide the placeholder. Other states show it only while the edge
        // page facing the loading direction is visible, so loading ahead stays hidden until the
        // reader reaches the last page.
        when (contentStateInfo.state) {
            BookLoadingInDirectionViewModel.State.EMPTY, BookLoadingInDirectionViewModel.State.CONTENT -> {
                helperView.hide()
            }
            else -> {
                // A direction other than FORWARD or BACKWARD leaves the placeholder as it is.
                when (contentStateInfo.direction) {
                    BookLoadingInDirectionViewModel.Direction.FORWARD -> {
                        if (isLastPageVisible) {
                            applyDirectionLoadingState(
                                contentStateInfo
                            )
                        } else {
                            helperView.hide()
                        }
                    }
                    BookLoadingInDirectionViewModel.Direction.BACKWARD -> {
                        if (isFirstPageVisible) {
                            applyDirectionLoadingState(
                                contentStateInfo
                            )
                        } else {
                            helperView.hide()
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * updateState filters out EMPTY and CONTENT before calling this, so only LOADING and ERROR are
     * expected; any other state throws. ERROR requires a non-null messageRes.
     */
    private fun applyDirectionLoadingState(info: BookLoadingInDirectionViewModel.DirectionLoadingStateInfo) {
        when (info.state) {
            BookLoadingInDirectionViewModel.State.LOADING -> helperView.showProgress()
            BookLoadingInDirectionViewModel.State.ERROR -> helperView.showError(info.messageRes!!)
            else -> throw IllegalStateException()
        }
    }

    fun bindTo(
        bookLoadingViewModel: BookLoadingViewModel,
        bookLoadingInDirectionViewModel: BookLoadingInDirectionViewModel,
        bookLoadingRetryViewModel: BookLoadingRetryViewModel
    ) {
        // Whole-book loading drives the placeholder directly. doOnTerminate hides it when the
        // stream completes or fails.
        bookLoadingViewModel
            .observeLoadingState()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                helperView.hide()
            }
            .subscribe {
                when (it) {
                    is BookLoadingViewModel.LoadingState.Start -> helperView.showProgress()
                    is BookLoadingViewModel.LoadingState.Finished -> helperView.hide()
                    is BookLoadingViewModel.LoadingState.Error -> helperView.showError(
                        it.messageRes
                    )
                }
            }.also { bookLoadingDisposable = it }

        // Logging and filtering run on the io scheduler. States for other navigation modes are
        // dropped, so they never reach contentStateInfo.
        bookLoadingInDirectionViewModelDisposable = bookLoadingInDirectionViewModel
            .observeStates()
            .observeOn(Schedulers.io())
            .filter {
                val accepted =
                    it.navigationMode == BookReaderSettings.NavigationMode.PAGING
                val info = "onDirectionLoadingStateFlowable(): state = $it"
                // Unexpected navigation modes are logged as errors
                val priority = if (accepted) Logger.Priority.DEBUG else Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "BookReaderPagingView", info, null)
                }
                return@filter accepted
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                helperView.hide()
            }
            .subscribe {
                contentStateInfo = it
                // The assignment runs updateState only when the value changed, so this call also
                // refreshes the view for an equal value; a changed value runs updateState twice.
                updateState()
            }

        helperView.onRetryListener = bookLoadingRetryViewModel::retry

        // Scroll events re-check the edge conditions so the placeholder appears once the reader
        // scrolls onto the edge page. Events are skipped while no directional state is present.
        viewScrollChangingViewModelDisposable = webView
            .onScrollChangedFlowable()
            .filter { contentStateInfo != BookLoadingInDirectionViewModel.DirectionLoadingStateInfo.getEmpty() }
            .subscribe {
                updateState()
            }
    }

    /**
     * True when the next page is the last one and content is loading or failed. Example: 3240 -
     * (1080 * 2 + 1080) = 0, so from scrollX 1080 the next page is the last of three.
     */
    protected fun isNextPageLoading() =
        webView.contentWidth - (webView.metrics.pageWidth * 2 + webView.scrollX) <= 1
                && (contentStateInfo.state == BookLoadingInDirectionViewModel.State.LOADING
                || contentStateInfo.state == BookLoadingInDirectionViewModel.State.ERROR)

    /**
     * True when scrollX is at most one page plus 1 pixel, meaning the first or second page is
     * shown, and content is loading or failed.
     */
    protected fun isPreviousPageLoading() =
        webView.scrollX - webView.metrics.pageWidth <= 1
                && (contentStateInfo.state == BookLoadingInDirectionViewModel.State.LOADING
                || contentStateInfo.state == BookLoadingInDirectionViewModel.State.ERROR)
    // endregion

    override fun goToPrevious(withContent: Boolean) {
        // When the previous page is still loading, navigation is refused: both overlays are hidden
        // and the flag is reset instead of moving.
        if (withContent && isPreviousPageLoading()) {
            if (isPreviousPageLoading()) {
                placeholderImageViewBack.hide()
                placeholderImageView.hide()
                previousAnimationInProgress.set(false)
            }
        } else {
            // At the start of the book, or with animation off, the view moves without snapshots.
            // Any leftover overlays are hidden first so they cannot cover the new page.
            if (getProgress.invoke() == 0.0
                || !BookReaderSettings.instance.isPageFlipAnimEnabled
            ) {
                placeholderImageViewBack.hide()
                placeholderImageView.hide()
                webViewManager
                    .showPreviousPage().subscribe()
            } else if (previousAnimationInProgress.compareAndSet(false, true)) {
                // The current page is captured into the back overlay to cover the web view, and
                // then the previous page is shown. The new page is captured into the front
                // overlay, which slides in from the left over the back overlay; the animation
                // callback then hides both overlays and clears the flag.
                disposables += webViewManager
                    .captureSnapshotCanvas()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        placeholderImageViewBack.setImageBitmap(it)
                        placeholderImageViewBack.show()
                        webViewManager
                            .showPreviousPage()
                            .toSingleDefault(true)
                    }
                    .flatMap {
                        // capture new snapshot
                        webViewManager
                            .captureSnapshotCanvas()
                            .subscribeOn(AndroidSchedulers.mainThread())
                    }
                    .map {
                        placeholderImageView.setImageBitmap(it)
                        placeholderImageView.show()

                        animatePageFlip(false) {
                            placeholderImageViewBack.hide()
                            placeholderImageView.hide()
                            previousAnimationInProgress.set(false)
                        }
                    }
                    .subscribe()
            }
        }
    }

    override fun goToNext(withContent: Boolean) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                "BookReaderPagingView",
                "goToNext: isNextPageLoading() = ${isNextPageLoading()}, progress = ${getProgress.invoke()}, prepareGoToNextPageAnimInProgress = $nextAnimationInProgress",
                null
            )
        }

        // Same refusal as in goToPrevious: when the next page is the loading edge, overlays are
        // hidden and the flag is reset.
        if (withContent && isNextPageLoading()) {
            if (isNextPageLoading()) {
                placeholderImageView.hide()
                placeholderImageViewBack.hide()
                nextAnimationInProgress.set(false)
            }
        } else {
            // At the end of the book, or with animation off, the view moves directly without
            // snapshots.
            if (getProgress.invoke() == 1.0
                || !BookReaderSettings.instance.isPageFlipAnimEnabled
            ) {
                placeholderImageViewBack.hide()
                placeholderImageView.hide()
                webViewManager
                    .showNextPage().subscribe()
            } else if (nextAnimationInProgress.compareAndSet(false, true)) {
                // The current page is captured into the front overlay, and the next page is then
                // shown beneath it. The overlay slides out to the left to reveal the new page; its
                // end callback hides the overlay and clears the flag.
                disposables += webViewManager
                    .captureSnapshotCanvas()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .map {
                        placeholderImageView.setImageBitmap(it)
                        placeholderImageView.show()
                    }
                    .flatMapCompletable {
                        webViewManager.showNextPage()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(
                        // starts the flip animation once the next page is shown; never completes
                        CompletableSource { _ ->
                            animatePageFlip(true) {
                                placeholderImageView.hide()
                                nextAnimationInProgress.set(false)
                            }
                        }
                    )
                    .subscribe()
            }
        }
    }

    /**
     * Returns false, so touch events are never consumed here.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean = false

    /**
     * Maps the web view's scroll events to the reader's generic info. Idle is true only for the
     * IDLE scroll state, and the navigation mode is always PAGING.
     */
    override fun observeScrollChanges(): Flowable<BookReaderView.ScrollChangedInfo> = webView
        .onScrollChangedFlowable()
        .map { (x, y, state, overscroll) ->
            BookReaderView.ScrollChangedInfo(
                x,
                y,
                state == ReaderWebView.ScrollState.IDLE,
                overscroll,
                BookReaderSettings.NavigationMode.PAGING
            )
        }
        .doOnNext {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "BookReaderPagingView", "onScrollChangedFlowable(): $it", null)
            }
        }

    override fun release() {
        // resetState runs first so the placeholder is hidden and the stream bindings are dropped
        // before styling is unregistered and the flip pipelines are cleared.
        resetState()
        Styler.unregister(styledViews)
        disposables.clear()
    }

    /** A turn of the page, as the reader's screen hears of it. */
    class PageChange
}
