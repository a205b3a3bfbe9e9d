/*
 * Shows a bookmark icon at the bottom edge in PAGING mode or the right edge in SCROLL mode, and
 * turns a drag of the reader view into adding or removing bookmarks. The current chunk goes into a
 * relay, which feeds the provider's bookmark stream. Each bookmark list is rendered to rectangles
 * through the WebView and combined with the scrolled viewport, so only bookmarks on screen count.
 * A non-empty visible set shows the icon. A long enough drag released on the icon creates a
 * bookmark or deletes the visible ones. Bookmarks only flow after setChunk, and clearDisposables
 * stops both the stream and any running operation.
 */
package com.lanvivan.reader.book.feature.bookmark

import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.R as R_2
import com.lanvivan.reader.book.model.Chunk
import com.lanvivan.reader.book.model.document.userBookmark.BookmarkProvider
import com.lanvivan.reader.book.model.userBookmark.ReaderBookmark
import com.lanvivan.reader.book.ui.ReadingState
import com.lanvivan.reader.book.ui.touch.DownInterceptor
import com.lanvivan.reader.book.ui.touch.ScrollInterceptor
import com.lanvivan.reader.book.ui.touch.UpInterceptor
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.reader.book.webview.toJavaInt
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

/**
 * Управляет добавлением, удалением и визуальными иконками закладок в ридере.
 *
 * Поддерживает два режима: PAGING (иконка внизу)
 * и SCROLL (иконка справа). Обрабатывает drag-жесты,
 * анимацию иконки, синхронизацию с [BookmarkProvider] и отрисовку маркеров в WebView.
 */
class BookmarkManager(
    private val view: View,
    private val bottomBookmark: ImageView,
    private val bottomGlasses: ImageView,
    private val rightBookmark: ImageView,
    private val rightGlasses: ImageView,
    private val bookmarkProvider: BookmarkProvider,
    private val webViewManager: WebViewManager,
    private val readingState: ReadingState,
    private val navigationMode: () -> NavigationMode,
    private val onBookmarkAdded: () -> Unit,
    resources: Resources,
) : DownInterceptor, ScrollInterceptor, UpInterceptor {

    /**
     * Sizes in pixels. A "mini" size is the strip of the icon left peeking in when bookmarks are
     * visible.
     */
    private val bottomMiniSize = resources.getDimensionPixelSize(R_2.dimen.bottom_bookmark_mini).toFloat()
    private val rightMiniSize = resources.getDimensionPixelSize(R_2.dimen.right_bookmark_mini).toFloat()
    private val rightTopOffset = resources.getDimensionPixelSize(R_2.dimen.right_bookmark_top_offset)

    /**
     * Changed by the show and hide paths, by drag moves (DRAGGING) and by the end actions of
     * animateBookmarkIcons.
     */
    private var iconState = BookmarkIconState.HIDDEN
    private var hasBookmarks = false
    /**
     * Holds only the bookmarks intersecting the current viewport, so removeBookmarks deletes just
     * those.
     */
    private var bookmarks = emptyList<Pair<ReaderBookmark, Rect>>()
    private var iconAnimator: ViewPropertyAnimator? = null
    /**
     * downPoint is set on each touch down. dragPoint stays null until a swipe is recognised and is
     * then the fixed anchor that all later moves are measured from.
     */
    private var downPoint: Point? = null
    private var dragPoint: Point? = null
    private val disposables = CompositeDisposable()
    /**
     * A BehaviorRelay keeps the last chunk, so refresh can re-emit it and createBookmark can take
     * it with firstOrError.
     */
    private val chunkRelay: BehaviorRelay<Chunk> = BehaviorRelay.create()

    // Fire-and-forget операции (создание/удаление) с блокировкой через флаг
    private var updatesEnabled = true

    // --- Observables ---
    private val bookmarkRects: Observable<List<Pair<ReaderBookmark, Rect>>> = bookmarkProvider
        .observeBookmarks(chunkRelay.toFlowable(BackpressureStrategy.BUFFER))
        .toObservable()
        .flatMapSingle { getBookmarkRects(it) }
        .distinctUntilChanged()

    /**
     * Converts each scroll event into the visible area in content coordinates. For example, scroll
     * (0, 1200) with a 1080×1920 viewport gives Rect(0, 1200, 1080, 3120). Nothing is emitted
     * before the first scroll event.
     */
    private val viewPortRects: Observable<Rect> = webViewManager
        .onScrollChangedFlowable()
        .toObservable()
        .map { scrollInfo ->
            Rect(
                scrollInfo.x,
                scrollInfo.y,
                scrollInfo.x + webViewManager.viewportWidth.toJavaInt(),
                scrollInfo.y + webViewManager.viewportHeight.toJavaInt()
            )
        }

    /**
     * combineLatest only emits once both streams have produced a value. The right icon's vertical
     * placement is posted to the view so it runs on the main thread, not on the thread doing the
     * filtering.
     */
    private val visibleBookmarksObservable: Observable<List<Pair<ReaderBookmark, Rect>>> = Observable.combineLatest(
        bookmarkRects,
        viewPortRects,
        BiFunction { bookmarks, viewportRect ->
            bookmarks
                .filter { (_, rect) -> Rect.intersects(rect, viewportRect) }
                .also { visible -> view.post { positionRightBookmark(viewportRect, visible) } }
        }
    )

    /**
     * The reset uses the icons' width and height, which stay zero until layout. Posting defers it
     * to a later main-thread pass.
     */
    init {
        view.post { resetBookmarkViews() }

        // An error is only logged, and it ends this subscription, so no further visibility updates
        // arrive after one.
        disposables += visibleBookmarksObservable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { setBookmarks(it) },
                { e ->
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "BookmarkManager", "visibleBookmarksObservable:", e)
                    }
                }
            )
    }

    // --- DownInterceptor ---

    fun onDown(point: Point): Boolean {
        // Returning false leaves the down event unconsumed, so the WebView still receives it.
        downPoint = point
        return false
    }

    // --- ScrollInterceptor ---

    fun onScroll(start: Point?, end: Point): Boolean {
        // A scroll without a recorded down point is ignored.
        val downPt = downPoint ?: return false

        // Until a drag has started, the move must be a swipe along the mode's axis. Once started,
        // moves in any direction continue it.
        if (dragPoint == null && !isSwipeGesture(downPt, end)) return false

        // Stops the WebView from reacting while the panel is dragged. handleUp turns touch back
        // on.
        webViewManager.setTouchable(false)

        // The offset is measured from the fixed anchor, so it is the total drag distance, not a
        // per-event delta.
        dragPoint?.also { prevPoint ->
            when (navigationMode()) {
                NavigationMode.PAGING -> moveBottomBookmark(prevPoint, end)
                NavigationMode.SCROLL -> moveRightBookmark(prevPoint, end)
            }
            iconState = BookmarkIconState.DRAGGING
            return true
        }

        // The first recognised scroll only records the anchor and moves nothing, but it is already
        // consumed.
        dragPoint = end
        return true
    }

    // --- UpInterceptor ---

    fun handleUp(point: Point) {
        // Runs on every up, dragged or not, so touch is never left disabled.
        webViewManager.setTouchable(true)
        downPoint = null

        if (dragPoint == null) return
        dragPoint = null

        // True when the panel was not pulled past the mini size. For example, with bottomMiniSize
        // 40 and translationY -30, the icon just animates back and nothing is toggled.
        val shouldStayShown = when (navigationMode()) {
            NavigationMode.PAGING -> view.translationY > -bottomMiniSize
            NavigationMode.SCROLL -> view.translationX > -rightMiniSize
        }

        if (shouldStayShown) {
            animateBookmarkIcons(hasBookmarks)
            slideBackPanels()
            return
        }

        // While a create or remove is still running, a further release only animates back.
        if (!updatesEnabled) {
            animateBookmarkIcons(hasBookmarks)
            slideBackPanels()
            return
        }

        // hasBookmarks is flipped before the operation finishes, so the icon reacts at once. The
        // bookmark stream later sets it from real data. onBookmarkAdded fires before creation
        // completes.
        val operation = if (!hasBookmarks) {
            setHasBookmarks(true)
            onBookmarkAdded()
            createBookmark()
        } else {
            setHasBookmarks(false)
            removeBookmarks()
        }

        // doOnSubscribe sets the flag and doFinally clears it on success, error or disposal.
        // Failures are only logged.
        disposables += operation
            .doOnSubscribe { updatesEnabled = false }
            .doFinally { updatesEnabled = true }
            .subscribe(
                {},
                { e ->
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "BookmarkManager", "bookmark operation:", e)
                    }
                }
            )

        // The panel slides back whatever the outcome.
        slideBackPanels()
    }

    // --- Public API ---

    fun clearDisposables() = disposables.clear()

    /**
     * Re-emitting the stored chunk makes the provider and WebView recompute the bookmark
     * rectangles. If no chunk was ever set, only the views are reset.
     */
    fun refresh() {
        resetBookmarkViews()
        chunkRelay.value?.also(chunkRelay::accept)
    }

    // --- Lifecycle ---

    fun setChunk(chunk: Chunk): Completable = Completable.fromCallable { chunkRelay.accept(chunk) }

    // --- Restore ---

    private fun resetBookmarkViews() {
        // Pushes each icon out by its own size and makes it transparent, so it is fully hidden.
        rightBookmark.translationX = rightBookmark.width.toFloat()
        rightBookmark.translationY = 0f
        bottomBookmark.translationY = bottomBookmark.height.toFloat()

        alignBottomBookmark()
        updateGlassesImages()

        rightBookmark.alpha = 0f
        bottomBookmark.alpha = 0f
    }

    // --- Icon show/hide ---

    private fun showIconIfNeeded() {
        // Does nothing when the icon is already SHOWN. During a drag it slides to the peeking
        // position.
        when (iconState) {
            BookmarkIconState.HIDDEN -> showBookmarkIcon()
            BookmarkIconState.DRAGGING -> animateBookmarkIcons(true)
            else -> Unit
        }
    }

    private fun hideIconIfNeeded() {
        when (iconState) {
            BookmarkIconState.SHOWN -> hideBookmarkIcon()
            BookmarkIconState.DRAGGING -> animateBookmarkIcons(false)
            else -> Unit
        }
    }

    /**
     * Jumps straight to the peeking position and only fades in over 100 ms. For example, height
     * 120 and mini 40 give translationY 80, leaving 40 px visible.
     */
    private fun showBookmarkIcon() {
        iconAnimator?.cancel()
        iconState = BookmarkIconState.SHOWN

        val animator = when (navigationMode()) {
            NavigationMode.PAGING -> {
                bottomBookmark.translationY = bottomBookmark.height - bottomMiniSize
                bottomBookmark.animate()
            }
            NavigationMode.SCROLL -> {
                rightBookmark.translationX = rightBookmark.width - rightMiniSize
                rightBookmark.animate()
            }
        }
        iconAnimator = animator
        animator.alpha(1f).setDuration(100).start()
    }

    /**
     * Fades out, then moves the icon fully off-edge. ViewPropertyAnimator runs the end action only
     * if the animation is not cancelled.
     */
    private fun hideBookmarkIcon() {
        iconAnimator?.cancel()
        iconState = BookmarkIconState.HIDDEN

        val animator = when (navigationMode()) {
            NavigationMode.PAGING -> bottomBookmark.animate().withEndAction { resetBottomBookmark() }
            NavigationMode.SCROLL -> rightBookmark.animate().withEndAction { resetRightBookmark() }
        }
        iconAnimator = animator
        animator.alpha(0f).setDuration(100).start()
    }

    /**
     * Duration scales as 400 ms per full icon size of travel, and abs covers both directions. For
     * example, height 120, target 80 and current 20 give 400/120×60 = 200 ms. The glasses follow
     * on each frame.
     */
    private fun animateBookmarkIcons(bookmarkShown: Boolean) {
        iconAnimator?.cancel()

        val animator = when (navigationMode()) {
            NavigationMode.PAGING -> {
                bottomBookmark.alpha = 1f
                val target = bottomBookmark.height - (if (hasBookmarks) bottomMiniSize else 0f)
                val time = (400f / bottomBookmark.height * (target - bottomBookmark.translationY)).toLong()
                bottomBookmark
                    .animate()
                    .translationY(target)
                    .setUpdateListener { updateGlasses() }
                    .setDuration(abs(time))
                    .withEndAction { onBottomAnimationEnd(bookmarkShown) }
            }
            NavigationMode.SCROLL -> {
                rightBookmark.alpha = 1f
                val target = rightBookmark.width - (if (bookmarkShown) rightMiniSize else 0f)
                val time = (400f / rightBookmark.width * (target - rightBookmark.translationX)).toLong()
                rightBookmark
                    .animate()
                    .translationX(target)
                    .setDuration(abs(time))
                    .setUpdateListener { updateGlasses() }
                    .withEndAction { onRightAnimationEnd(bookmarkShown) }
            }
        }
        animator.start()
        iconAnimator = animator
    }

    /**
     * Fixes the final state only when the slide completes. A cancelled slide leaves iconState as
     * it was, for example DRAGGING.
     */
    private fun onBottomAnimationEnd(shown: Boolean) {
        if (shown) {
            iconState = BookmarkIconState.SHOWN
        } else {
            bottomBookmark.alpha = 0f
            iconState = BookmarkIconState.HIDDEN
        }
    }

    private fun onRightAnimationEnd(shown: Boolean) {
        if (shown) {
            iconState = BookmarkIconState.SHOWN
        } else {
            rightBookmark.alpha = 0f
            rightBookmark.translationY = 0f
            iconState = BookmarkIconState.HIDDEN
        }
    }

    private fun resetRightBookmark() {
        rightBookmark.translationX = rightBookmark.width.toFloat()
        rightBookmark.translationY = 0f
    }

    private fun resetBottomBookmark() {
        bottomBookmark.translationY = bottomBookmark.height.toFloat()
    }

    /**
     * Equal values return early, so repeated emissions of the same state don't restart animations.
     */
    private fun setHasBookmarks(value: Boolean) {
        if (hasBookmarks == value) return
        hasBookmarks = value
        if (hasBookmarks) showIconIfNeeded() else hideIconIfNeeded()
    }

    private fun setBookmarks(value: List<Pair<ReaderBookmark, Rect>>) {
        bookmarks = value
        setHasBookmarks(bookmarks.isNotEmpty())
    }

    // --- Drag ---

    private fun moveRightBookmark(startPoint: Point, nextPoint: Point) {
        // The panel offset is the drag distance plus 50, clamped to between -1.2×width and 0. The
        // icon's offset is clamped again so it never retreats past the mini strip. For example,
        // width 100, mini 30 and a drag from x=500 to x=400 give moveX -50 and icon translationX
        // 50. A rightward drag gives moveX 0 and icon translationX 70.
        iconAnimator?.cancel()
        rightBookmark.alpha = 1f
        val moveX = (nextPoint.x - startPoint.x + 50f).coerceIn(-rightBookmark.width * 1.2f, 0f)
        view.translationX = moveX
        val iconEdge = if (hasBookmarks) rightMiniSize else 0f
        rightBookmark.translationX = rightBookmark.width + moveX.coerceIn(-rightBookmark.width.toFloat(), -iconEdge)
        updateGlasses()
    }

    /**
     * The same computation on the vertical axis for PAGING mode.
     */
    private fun moveBottomBookmark(startPoint: Point, nextPoint: Point) {
        iconAnimator?.cancel()
        bottomBookmark.alpha = 1f
        val moveY = (nextPoint.y - startPoint.y + 50f).coerceIn(-bottomBookmark.height * 1.2f, 0f)
        view.translationY = moveY
        val iconEdge = if (hasBookmarks) bottomMiniSize else 0f
        bottomBookmark.translationY = bottomBookmark.height + moveY.coerceIn(-bottomBookmark.height.toFloat(), -iconEdge)
        updateGlasses()
    }

    /**
     * Returns the reader view to zero offset over 400 ms. handleUp decides from this offset before
     * the slide starts.
     */
    private fun slideBackPanels() {
        view.animate()
            .translationY(0f)
            .translationX(0f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(400)
            .start()
    }

    // --- Bookmark CRUD ---

    private fun createBookmark(): Completable = Completable.defer {
        // defer delays the WebView call until subscription, which is after doOnSubscribe has set
        // the flag. Progress is stored as a percentage of at least 1. For example, 0.257 gives 25
        // and 0.004 gives 1. The bookmark is paired with the current chunk, whose blocks go to the
        // provider.
        webViewManager
            .addBookmark()
            .map { cfi ->
                ReaderBookmark(
                    "",
                    cfi.cfi,
                    cfi.content,
                    (readingState.progress * 100).toInt().coerceAtLeast(1)
                )
            }
            .zipWith(chunkRelay.firstOrError())
            .flatMapCompletable { (bookmark, chunk) ->
                bookmarkProvider.createBookmark(bookmark, chunk.blocks)
            }
    }

    /**
     * Duplicates by uuid are dropped so each bookmark is removed once. Removals run one after
     * another, and an empty list completes at once.
     */
    private fun removeBookmarks(): Completable = bookmarks
        .distinctBy { (bookmark, _) -> bookmark.uuid }
        .map { (bookmark, _) -> bookmarkProvider.removeBookmark(bookmark) }
        .let(Completable::concat)

    /**
     * zip pairs bookmarks with marker positions by index and stops at the shorter list. Bookmarks
     * with no non-empty rectangle are dropped. The navigation mode is read when rendering, so the
     * shape stays until the list is recomputed.
     */
    private fun getBookmarkRects(bookmarks: List<ReaderBookmark>): Single<List<Pair<ReaderBookmark, Rect>>> = webViewManager
        .renderMarkers(bookmarks.map { it.cfi })
        .map { markerResult ->
            bookmarks
                .zip(markerResult.positions)
                .mapNotNull { (bookmark, position) ->
                    val rects = position.rects.filterNot { it.isEmpty }
                    if (rects.isEmpty()) return@mapNotNull null

                    when (navigationMode()) {
                        NavigationMode.SCROLL -> {
                            val topRect = Rect(rects.first())
                            topRect.union(rects.last())
                            // In SCROLL mode the box spans the first to the last rectangle, with
                            // the bottom trimmed by at most its height. For example,
                            // (0,100,500,140) ∪ (0,180,500,220) with offset 40 gives a bottom of
                            // 180.
                            topRect.bottom -= rightTopOffset.coerceAtMost(topRect.height())
                            bookmark to topRect
                        }
                        NavigationMode.PAGING -> bookmark to rects.first()
                    }
                }
        }

    // --- Helpers ---

    private fun positionRightBookmark(
        viewportRect: Rect,
        visibleBookmarks: List<Pair<ReaderBookmark, Rect>>?
    ) {
        // Places the right icon level with the topmost visible bookmark, relative to the viewport
        // and never above it. For example, top 1500, viewport top 1200 and offset 40 give
        // translationY 260.
        if (navigationMode() != NavigationMode.SCROLL) return
        if (visibleBookmarks.isNullOrEmpty()) return
        val topMost = visibleBookmarks.minByOrNull { it.second.top } ?: return
        val offset = (topMost.second.top - viewportRect.top - rightTopOffset).coerceAtLeast(0)
        rightBookmark.translationY = offset.toFloat()
    }

    /**
     * Public so the glasses can be swapped after a theme change.
     */
    fun updateGlassesImages() {
        if (BookReaderSettings.theme.isLight()) {
            bottomGlasses.setImageResource(R_2.drawable.ic_glasses)
            rightGlasses.setImageResource(R_2.drawable.ic_glasses_vertical)
        } else {
            bottomGlasses.setImageResource(R_2.drawable.ic_glasses_dark)
            rightGlasses.setImageResource(R_2.drawable.ic_glasses_vertical_dark)
        }
    }

    /**
     * Progress is the visible fraction of each icon. The glasses fade in between 80% and 90%
     * visible, so 85% gives alpha 0.5. They are placed at fixed dp offsets from their icon.
     */
    private fun updateGlasses() {
        val bottomProgress = (bottomBookmark.height - bottomBookmark.translationY) / bottomBookmark.height
        val rightProgress = (rightBookmark.width - rightBookmark.translationX) / rightBookmark.width

        bottomGlasses.alpha = normalizeProgress(bottomProgress, 0.8f, 0.9f)
        rightGlasses.alpha = normalizeProgress(rightProgress, 0.8f, 0.9f)

        bottomGlasses.x = bottomBookmark.x + dpToPx(3)
        bottomGlasses.y = bottomBookmark.y + dpToPx(11)
        rightGlasses.y = rightBookmark.y - dpToPx(5)
        rightGlasses.x = rightBookmark.x + dpToPx(11)
    }

    private fun alignBottomBookmark() {
        bottomBookmark.x = dpToPx(BookReaderSettings.padding.getValue(NavigationMode.PAGING)).toFloat()
    }

    /**
     * Maps start..end onto 0..1 and clamps outside values.
     */
    private fun normalizeProgress(value: Float, start: Float, end: Float): Float = ((value - start) / (end - start)).coerceIn(0f, 1f)

    /**
     * The movement along the mode's axis must exceed three times the cross movement and 50 px, in
     * either direction. For example, in PAGING dy = -90 and dx = 20 passes, since 90 > 60 and 90 >
     * 50.
     */
    private fun isSwipeGesture(start: Point, end: Point): Boolean {
        val yDelta = end.y - start.y
        val xDelta = end.x - start.x

        return when (navigationMode()) {
            NavigationMode.PAGING -> abs(yDelta) > abs(xDelta) * 3 && abs(yDelta) > 50
            NavigationMode.SCROLL -> abs(xDelta) > abs(yDelta) * 3 && abs(xDelta) > 50
        }
    }

    // --- Types ---

    enum class BookmarkIconState {
        SHOWN,
        HIDDEN,
        /**
         * Entered on each drag move. It is left only through the end actions of
         * animateBookmarkIcons or through the show and hide paths.
         */
        DRAGGING
    }

    companion object
}
