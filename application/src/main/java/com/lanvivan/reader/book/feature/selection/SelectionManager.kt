/*
 * Turns reader touch gestures into text-selection requests for the web view, and keeps the current
 * selection state. A long tap sends a start request and scrolling drags a handle through move(),
 * which builds change requests. Lifting the finger sends a hold request. Both relays are merged
 * onto one single-thread scheduler, where each request calls createSelection and waits for the
 * answer. Each result is published and then applied, by request type, to selectionState, the
 * selector view model and the action model. bindTo must run before shouldInterceptScroll,
 * subscribeToRequests must run before any request is answered, and release shuts the executor
 * down.
 */
package com.lanvivan.reader.book.feature.selection

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.android.vibrateCompat
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.toSingle
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.selection.granularity.GranularityManager
import com.lanvivan.reader.book.feature.selection.granularity.IGranularity
import com.lanvivan.reader.book.feature.selection.model.Selection
import com.lanvivan.reader.book.feature.selection.model.Selectors
import com.lanvivan.reader.book.feature.selection.multipaging.IMultipaging
import com.lanvivan.reader.book.feature.selection.multipaging.MultipagingFactory
import com.lanvivan.reader.book.feature.selection.multipaging.MultipagingViewBehavior
import com.lanvivan.reader.book.feature.selection.utils.SwapHelper
import com.lanvivan.reader.book.feature.selection.utils.distance
import com.lanvivan.reader.book.feature.selection.utils.isNear
import com.lanvivan.reader.book.feature.selection.utils.isTheSameRect
import com.lanvivan.reader.book.feature.selection.utils.toAnchor
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.ReadingState
import com.lanvivan.reader.book.ui.model.SelectionPoint
import com.lanvivan.reader.book.ui.touch.DownInterceptor
import com.lanvivan.reader.book.ui.touch.FlingInterceptor
import com.lanvivan.reader.book.ui.touch.LongTapInterceptor
import com.lanvivan.reader.book.ui.touch.ScrollInterceptor
import com.lanvivan.reader.book.ui.touch.SingleTapUpInterceptor
import com.lanvivan.reader.book.ui.touch.UpInterceptor
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingViewModel
import com.lanvivan.reader.book.ui.viewmodel.SelectionActionModel
import com.lanvivan.reader.book.ui.viewmodel.SelectionViewModel
import com.lanvivan.reader.book.utils.NamedThreadFactory
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.reader.book.webview.model.result.SelectionResult
import com.lanvivan.reader.book.webview.request.SelectionRequest
import com.lanvivan.reader.book.webview.toJavaInt
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the touch interceptor for every gesture kind it implements, so the reader view asks it
 * first whether a down, tap, scroll, fling or up belongs to the selection.
 */
class SelectionManager(
    private val webViewManager: WebViewManager,
    private val metrics: ReaderViewMetrics,
    private val readingState: ReadingState,
    private val selectionViewModel: SelectionViewModel,
    private val bookLoadingViewModel: BookLoadingViewModel,
    private val selectionActionModel: SelectionActionModel,
    selectorConfig: SelectorConfig,
) : DownInterceptor, SingleTapUpInterceptor, UpInterceptor, LongTapInterceptor, ScrollInterceptor, FlingInterceptor {

    /**
     * The subtype decides which handler applies the web view's answer: start, change or hold.
     */
    private sealed class Request(
        val start: Point,
        val end: Point,
        val isStartPointActive: Boolean,
        val isEndPointActive: Boolean,
        val granularity: SelectionRequest.Granularity,
    ) {
        /**
         * Sent on a long tap with both ends at the touched point and neither handle active.
         */
        class StartRequest(
            start: Point,
            end: Point,
            granularity: SelectionRequest.Granularity,
        ) : Request(start, end, isStartPointActive = false, isEndPointActive = false, granularity)

        class HoldRequest(
            start: Point,
            end: Point,
            isStartPointActive: Boolean,
            isEndPointActive: Boolean,
            granularity: SelectionRequest.Granularity,
        ) : Request(start, end, isStartPointActive, isEndPointActive, granularity)

        class ChangeRequest(
            start: Point,
            end: Point,
            isStartPointActive: Boolean,
            isEndPointActive: Boolean,
            granularity: SelectionRequest.Granularity,
        ) : Request(start, end, isStartPointActive, isEndPointActive, granularity)
    }

    /**
     * Assigned by bindTo; until then shouldInterceptScroll throws from requireNotNull.
     */
    private var multipaging: IMultipaging? = null

    private val swapHelper by lazy {
        SwapHelper(metrics)
    }
    /**
     * Used only in move's continuous branch: drags closer than this to the long-tap point are
     * ignored.
     */
    private val initialSelectionMovementThreshold by lazy {
        selectorConfig.initialSelectionMovementThreshold()
    }
    private val vibrator by lazy {
        selectorConfig.vibratorCreator()
    }
    private val isHapticEnabled = selectorConfig.isHapticEnabled
    /**
     * Hit radius for grabbing a handle with isNear, and also the upward shift applied by
     * adjustForScroll.
     */
    private val selectorTapDelta: Int by lazy { selectorConfig.selectorTapDeltaCreator() }
    /**
     * While locked, down, long tap, fling and isNearSelection all decline the gesture.
     */
    private val selectionLocker: SelectionLocker by lazy {
        SelectionLockerImpl(
            selectionActionModel = selectionActionModel,
            bookLoadingViewModel = bookLoadingViewModel,
        )
    }

    /**
     * Written on the selection thread when results are applied and read on the gesture thread, so
     * reads always see the latest assignment.
     */
    @Volatile
    private var selectionState: SelectionState = SelectionState.empty
    /**
     * Set on the selection thread just before each createSelection call; move reads it to tell
     * whether the selection was only just started.
     */
    private var lastRequest: Request? = null
    /**
     * Set by a single tap so that the up event of the same tap is skipped once in handleUp.
     */
    private var ignoreUp = false
    /**
     * Height of the first rect of the last applied result, passed to swapHelper when deciding
     * whether the handles cross.
     */
    private var selectionLineHeight = 0

    /**
     * Change requests are consumed with LATEST backpressure and a prefetch of 1, so fast drags
     * drop stale intermediate positions. Other requests are buffered, so start and hold requests
     * are all processed.
     */
    private val changeRequests = PublishRelay.create<Request>()
    private val otherRequests = PublishRelay.create<Request>()
    private val selectionResults = PublishRelay.create<SelectionResult>()
    private val selectionFailures = PublishRelay.create<Unit>()
    /**
     * One thread serialises every createSelection call and the state updates that follow it.
     */
    private val selectionExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("selection_thread"))
    private val selectionScheduler = Schedulers.from(selectionExecutor)
    /**
     * True from a down on an active selection, or from a long tap, until up or single tap;
     * shouldInterceptScroll depends on it.
     */
    private val isGestureActive = AtomicBoolean(false)

    /**
     * When the granularity manager calls back, the end handle is moved to its own point; the !!
     * throws if there is no end point at that moment.
     */
    private val granularityManager by lazy {
        GranularityManager(selectionActionModel) { _, state ->
            move(state.endPoint?.point!!)
        }
    }

    /**
     * Clears state first, then drops the subscription and shuts down the executor, after which no
     * queued request can run.
     */
    fun release() {
        resetSelection()
        multipaging?.release()
        selectionDisposable = null
        lastRequest = null
        selectionExecutor.shutdown()
    }

    /**
     * While a gesture is active, a scroll touching the side zone or made under the lock is always
     * intercepted. Otherwise it is intercepted only if a handle is grabbed or the selection is
     * continuous. With no gesture active, nothing is intercepted.
     */
    fun shouldInterceptScroll(start: Point?, end: Point): Boolean {
        val multipaging = requireNotNull(multipaging) {
            "SelectionManager must be bound to view before using"
        }
        if (isGestureActive.get()) {
            if (!multipaging.sideDetector.isOnSide(start, end) && !selectionLocker.isLocked) {
                if (selectionLocker.isLocked) {
                    return true
                }
                val state = selectionState

                return when {
                    !state.isActive -> false
                    state.startPoint!!.isActive -> true
                    state.endPoint!!.isActive -> true
                    state.isContinuous -> true
                    else -> false
                }
            }
            return true
        }
        return false
    }

    /**
     * Hit-tests both handles within selectorTapDelta. If both are hit, the nearer one wins and an
     * exact tie goes to the end handle: with the start 10 px away and the end 15 px away, the
     * start becomes active. Returns whether a handle was grabbed.
     */
    fun handleDown(point: Point): Boolean {
        if (selectionLocker.isLocked) {
            return false
        }

        val state = selectionState
        if (!state.isActive) {
            return false
        }
        val leftPaw = state.startPoint!!
        val rightPaw = state.endPoint!!

        // Marked before the hit test, so a down on an active selection counts as a gesture even
        // when no handle is grabbed.
        isGestureActive.set(true)
        val absolutePoint = toAbsolutePoint(point)

        var isStartPointActive = leftPaw.point.isNear(absolutePoint, selectorTapDelta)
        var isEndPointActive = rightPaw.point.isNear(absolutePoint, selectorTapDelta)
        if (isStartPointActive && isEndPointActive) {
            if (leftPaw.point.distance(absolutePoint) < rightPaw.point.distance(absolutePoint)) {
                Logger.d(TAG, DEBUG_MESSAGE_START_POINT_CLOSER)
                isStartPointActive = true
                isEndPointActive = false
            } else {
                Logger.d(TAG, DEBUG_MESSAGE_END_POINT_CLOSER)
                isStartPointActive = false
                isEndPointActive = true
            }
        }
        Logger.d(
            tag = TAG,
            message = buildString {
                appendLine("handleDown():")
                appendLine("isStartPointActive = $isStartPointActive,")
                append("isEndPointActive = $isEndPointActive")
            }
        )
        selectionState = selectionState.withActivePoints(isStartPointActive, isEndPointActive)
        return isStartPointActive || isEndPointActive
    }

    /**
     * Drops all active flags. A tap farther than selectorTapDelta from both handles clears the
     * selection and emits true; a tap near either handle keeps it and emits false. ignoreUp is set
     * even when there is no selection.
     */
    fun handleSingleTapUp(point: Point): Single<Boolean> {
        ignoreUp = true

        val state = selectionState
        if (!state.isActive) {
            return false.toSingle()
        }
        // These non-null assertions throw if an active state lacks either handle.
        state.startPoint!!
        state.endPoint!!

        isGestureActive.set(false)

        val wasCancel = selectionState.withActivePoints(false, false, false, false).let { newState ->
            selectionState = newState

            val isFarFromSelectionPoints = newState.isFarFromSelectionPoints(
                point = toAbsolutePoint(point),
                tapDelta = selectorTapDelta,
            )
            val isNearByAnyPoint = !isFarFromSelectionPoints
            if (isNearByAnyPoint) {
                false
            } else {
                clearSelection()
                true
            }
        }
        return wasCancel.toSingle()
    }

    /**
     * Turns the final finger position into a HoldRequest for whichever handle was grabbed. The
     * other handle keeps its stored point, and a selection with no handle grabbed is re-sent
     * unchanged.
     */
    fun handleUp(point: Point) {
        isGestureActive.set(false)
        if (ignoreUp) {
            ignoreUp = false
            return
        }
        val state = selectionState

        if (!state.isActive) {
            return
        }

        val leftPaw = state.startPoint!!
        val rightPaw = state.endPoint!!

        // The same adjustForScroll that move applies, so the released handle lands where the last
        // drag placed it.
        val start = if (leftPaw.isActive) {
            adjustForScroll(toAbsolutePoint(point))
        } else {
            leftPaw.point
        }

        val end = if (rightPaw.isActive) {
            adjustForScroll(toAbsolutePoint(point))
        } else {
            rightPaw.point
        }

        sendRequest(
            Request.HoldRequest(
                start = start,
                end = end,
                isStartPointActive = leftPaw.isActive,
                isEndPointActive = rightPaw.isActive,
                granularity = granularityManager.granularity,
            )
        )
    }

    /**
     * Emits false on the first failure, or else true or false depending on whether the first
     * published result has any rects. The start request is sent from doOnSubscribe, after both
     * relays are subscribed, because the relays do not replay earlier values. The Single emits
     * nothing until subscribeToRequests is active.
     */
    fun handleLongTap(point: Point): Single<Boolean> {
        if (selectionLocker.isLocked) {
            return false.toSingle()
        }

        isGestureActive.set(true)

        val absolutePoint = toAbsolutePoint(point)

        return selectionFailures.toFlowable(BackpressureStrategy.LATEST)
            .map { false }
            .mergeWith(
                selectionResults.toFlowable(BackpressureStrategy.LATEST)
                    .doOnSubscribe {
                        sendRequest(
                            Request.StartRequest(
                                start = absolutePoint,
                                end = absolutePoint,
                                granularity = granularityManager.granularity,
                            )
                        )
                    }
                    .map { result ->
                        result.rects.isNotEmpty()
                    }
            )
            .firstOrError()
    }

    /**
     * Only the end of the scroll matters: it becomes the new position for move.
     */
    fun handleScroll(start: Point?, end: Point): Boolean {
        return move(end)
    }

    /**
     * Claims the fling while a handle is grabbed, so the page does not fling during a handle drag.
     */
    fun handleFling(start: Point, end: Point, velocityX: Float, velocityY: Float): Boolean {
        if (selectionLocker.isLocked) {
            return false
        }

        val state = selectionState
        if (state.isActive) {
            val leftPaw = state.startPoint!!
            val rightPaw = state.endPoint!!
            if (leftPaw.isActive || rightPaw.isActive) {
                return true
            }
        }
        return false
    }

    /**
     * Applies an externally obtained result on the caller's thread with no handle active and
     * continuous mode off. It then sends a started notification, sets the state through
     * withActivePoints(true), and sends a hold notification.
     */
    fun selectFromResult(result: SelectionResult, marker: Marker?) {
        applySelectionResult(result, false, false, false, marker)
        notifySelectionStarted()

        val selectionState = selectionState.withActivePoints(true)
        this.selectionState = selectionState
        notifySelectionHold()
    }

    /**
     * Must be called once before any gesture can be answered; without it the relays have no
     * subscriber and requests are lost.
     */
    fun subscribeToRequests() {

        val onChangePointsFlowable = changeRequests
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(selectionScheduler, false, 1)

        selectionDisposable = Flowable
            .merge(
                onChangePointsFlowable,
                otherRequests
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .observeOn(selectionScheduler),
            )
            .subscribeOn(selectionScheduler)
            .doOnNext { request ->
                lastRequest = request
                // blockingGet keeps the selection thread busy until the web view answers, so
                // requests are handled strictly one at a time. On an exception only the failure
                // relay fires and selectionState is left as it was.
                val result: SelectionResult = try {
                    webViewManager
                        .createSelection(
                            request.start,
                            request.end,
                            request.granularity,
                            getCurrentProgressPercent()
                        )
                        .blockingGet()
                } catch (e: Exception) {
                    Logger.d(TAG, "createSelection() failed: $e")
                    selectionFailures.accept(Unit)
                    return@doOnNext
                }
                // Published before the state is applied, so a handleLongTap subscriber can be
                // notified before selectionState reflects this result.
                selectionResults.accept(result)

                when (request) {
                    is Request.StartRequest -> onStartResult(result)
                    is Request.ChangeRequest -> onChangeResult(request, result)
                    is Request.HoldRequest -> onHoldResult(request, result)
                }
            }
            .subscribe()
    }

    /**
     * The callback lets the multipaging component drive the active handle through move, wrapped in
     * a Completable.
     */
    internal fun bindTo(multipagingViewBehavior: MultipagingViewBehavior) {
        multipaging = MultipagingFactory.createMultipaging(
            metrics = metrics,
            selectionActionModel = selectionActionModel,
            multipagingViewBehavior = multipagingViewBehavior,
            selectionLocker = selectionLocker,
        ) { point ->
            Completable.fromAction { move(point) }
        }
    }

    /**
     * True when the point lies within selectorTapDelta of either handle of an active, unlocked
     * selection.
     */
    fun isNearSelection(point: Point): Boolean {
        if (selectionLocker.isLocked) {
            return false
        }

        val state = selectionState
        val absolutePoint = toAbsolutePoint(point)
        return when {
            !state.isActive -> false
            else -> {
                val rightPaw = state.endPoint!!
                rightPaw.point.isNear(absolutePoint, selectorTapDelta) ||
                    state.startPoint!!.point.isNear(absolutePoint, selectorTapDelta)
            }
        }
    }

    private val granularity: IGranularity
        get() = granularityManager

    private var selectionDisposable: Disposable? by disposableDelegate()

    /**
     * Change requests go to the LATEST-backpressure relay; start and hold requests go to the
     * buffered one.
     */
    private fun sendRequest(request: Request) {
        when (request) {
            is Request.ChangeRequest -> changeRequests.accept(request)
            else -> otherRequests.accept(request)
        }
    }

    private fun notifySelectionStarted() {
        Logger.i(TAG, "notifySelectionStarted(): state = $selectionState ")
        selectionActionModel.notifyStarted(selectionState)
    }

    private fun notifySelectionHold() {
        Logger.i(TAG, "notifySelectionHold(): state = $selectionState ")
        selectionActionModel.notifyHold(selectionState)
    }

    private fun notifySelectionCleared() {
        Logger.i(TAG, "notifySelectionCleared()")
        selectionActionModel.notifyCleared()
        selectionViewModel.clearSelection()
    }

    private fun notifySelectionChanged(state: SelectionState) {
        Logger.i(TAG, "notifySelectionChanged(): state = $state ")
        selectionActionModel.notifyChanged(selectionState)
    }

    /**
     * resetSelection only empties local state and releases granularity. clearSelection also
     * notifies the action model and the selection view model.
     */
    fun clearSelection() {
        resetSelection()
        notifySelectionCleared()
    }

    fun resetSelection() {
        selectionState = SelectionState.empty
        granularity.release()
    }

    /**
     * Works on a copy so the caller's Point is untouched. Outside continuous mode the y coordinate
     * is lifted by selectorTapDelta but kept at or below minY. For example, with a delta of 40, y
     * 500 becomes 460; if minY is 310 and y minus delta is 280, y becomes 310.
     */
    private fun adjustForScroll(point: Point): Point {
        val copyPoint = Point(point)
        if (!selectionState.isContinuous) {
            copyPoint.y = (point.y - selectorTapDelta).coerceAtLeast(minY)
        }
        return copyPoint
    }

    /**
     * True only when the point is outside tapDelta of both handles.
     */
    private fun SelectionState.isFarFromSelectionPoints(point: Point, tapDelta: Int) =
        !(startPoint?.point).isNear(point, tapDelta) && !(endPoint?.point).isNear(point, tapDelta)

    /**
     * Lower bound for adjusted y coordinates, tied to the current vertical scroll offset.
     */
    private val minY: Int
        get() = metrics.scrollY + toJavaInt(2)

    private fun toAbsolutePoint(point: Point): Point = webViewManager.toScreenAbsolute(point)

    /**
     * A non-empty answer vibrates and starts a continuous selection with no handle grabbed, so the
     * next scroll takes move's continuous branch. An empty answer resets the state, and reports a
     * clear only if a selection existed before.
     */
    private fun onStartResult(result: SelectionResult) {
        if (result.rects.isNotEmpty()) {
            vibrateIfEnabled()
            applySelectionResult(result, false, false, isContinuous = true, marker = null)
            notifySelectionStarted()
        } else {
            val wasActive = selectionState.isActive
            resetSelection()
            if (wasActive) {
                notifySelectionCleared()
            }
        }
    }

    /**
     * Keeps the existing continuous flag and marker and takes the active handle from the request.
     */
    private fun onChangeResult(request: Request.ChangeRequest, result: SelectionResult) {
        applySelectionResult(
            selection = result,
            isStartPointActive = request.isStartPointActive,
            isEndPointActive = request.isEndPointActive,
            isContinuous = selectionState.isContinuous,
            marker = selectionState.marker
        )
        notifySelectionChanged(selectionState)
    }

    /**
     * A hold always ends continuous mode, so later drags must first grab a handle in handleDown.
     */
    private fun onHoldResult(request: Request.HoldRequest, result: SelectionResult) {
        applySelectionResult(
            selection = result,
            isStartPointActive = request.isStartPointActive,
            isEndPointActive = request.isEndPointActive,
            isContinuous = false,
            marker = selectionState.marker
        )
        notifySelectionHold()
    }

    /**
     * The start handle is placed at the bottom-left of the first rect and the end handle at the
     * bottom-right of the last rect. For example, a first rect of (10,100,200,120) and a last rect
     * of (10,140,80,160) give a start at (10,120), an end at (80,160) and a line height of 20.
     * Empty rects leave every field unchanged.
     */
    private fun applySelectionResult(
        selection: SelectionResult,
        isStartPointActive: Boolean,
        isEndPointActive: Boolean,
        isContinuous: Boolean,
        marker: Marker?,
    ) {
        selection.takeIf { it.rects.isNotEmpty() }?.let {
            selectionLineHeight = it.rects.first().height()

            selectionState = SelectionState(
                startPoint = it.rects.run {
                    val rect = first()
                    SelectionPoint(Point(rect.left, rect.bottom), isStartPointActive)
                },
                endPoint = it.rects.run {
                    val rect = last()
                    SelectionPoint(Point(rect.right, rect.bottom), isEndPointActive)
                },
                isContinuous = isContinuous,
                isOver = it.truncated,
                cfi = selection.cfi,
                progress = selection.progress,
                content = selection.text,
                marker = marker,
                rects = selection.rects
            )

            updateSelectors(it.rects)
        } ?: Logger.d(TAG, "select(): rects are empty")
    }

    /**
     * Builds a change request that moves the grabbed handle while the other handle is kept as an
     * anchor. Returns true when the drag is consumed, including drags ignored near the long-tap
     * point, and false when there is no selection or nothing to move.
     */
    private fun move(newActivePoint: Point): Boolean {
        Logger.d(TAG, "move(): newActivePoint = $newActivePoint")

        val state = selectionState
        if (!state.isActive) {
            return false
        }
        val leftPaw = state.startPoint!!
        val rightPaw = state.endPoint!!
        // Throws IllegalStateException if both handles claim to be active.
        check(!(leftPaw.isActive && rightPaw.isActive)) {
            "Only one of the selection points must be active"
        }

        val granularity = granularity.granularity
        val columns = BookReaderSettings.renderedColumnsCount
        val absoluteNewActivePoint = adjustForScroll(toAbsolutePoint(newActivePoint))

        when {
            leftPaw.isActive -> {
                val rightLane = rightPaw.toAnchor()

                if (swapHelper.canMoveStartPoint(rightLane.point, absoluteNewActivePoint, columns, selectionLineHeight)) {
                    // When swapHelper reports that the handles cross, the state is swapped and
                    // move re-runs against the swapped state.
                    selectionState = selectionState.swapPoints()
                    return move(newActivePoint)
                }

                // If the dragged start shares a column rect with the anchor but lies below it, its
                // y is pinned to the anchor's. For example, with the anchor at y 300 and the
                // finger at y 320, y becomes 300.
                val point =
                    if (metrics.isTheSameRect(absoluteNewActivePoint, rightLane.point, columns) &&
                        absoluteNewActivePoint.y > rightLane.y
                    ) {
                        Point(absoluteNewActivePoint.x, rightLane.y)
                    } else {
                        absoluteNewActivePoint
                    }

                val request = Request.ChangeRequest(
                    start = point,
                    end = rightLane.point,
                    isStartPointActive = true,
                    isEndPointActive = false,
                    granularity = granularity
                )
                sendRequest(request)
            }
            rightPaw.isActive -> {
                val leftLane = leftPaw.toAnchor()

                if (swapHelper.canMoveEndPoint(leftLane.point, absoluteNewActivePoint, columns, selectionLineHeight)) {
                    selectionState = selectionState.swapPoints()
                    return move(newActivePoint)
                }

                // The mirror rule for the end handle: above the anchor in the same rect, its y is
                // pinned to the anchor's.
                val point =
                    if (leftLane.y > absoluteNewActivePoint.y &&
                        metrics.isTheSameRect(leftLane.point, absoluteNewActivePoint, columns)
                    ) {
                        Point(absoluteNewActivePoint.x, leftLane.y)
                    } else {
                        absoluteNewActivePoint
                    }

                val request = Request.ChangeRequest(
                    start = leftLane.point,
                    end = point,
                    isStartPointActive = false,
                    isEndPointActive = true,
                    granularity = granularity
                )
                sendRequest(request)
            }
            // Continuous mode follows a long tap with no handle grabbed. Moves that stay within
            // the threshold of the long-tap point are swallowed while the last request is still
            // that start. Past the threshold, the end handle is activated and move repeats through
            // the end-handle branch.
            selectionState.isContinuous -> {
                require((leftPaw.isActive || rightPaw.isActive).not()) {
                    "Paws should be not active! leftPaw = $leftPaw, rightPaw = $rightPaw"
                }

                val lastRequest = lastRequest as? Request.StartRequest
                if (lastRequest != null) {
                    // ignore points in initial move
                    val distance = lastRequest.start.distance(absoluteNewActivePoint)
                    if (distance < initialSelectionMovementThreshold) {
                        Logger.i(
                            TAG,
                            "move(): ignore move event, " +
                                "start = ${lastRequest.start}, " +
                                "absoluteNewActivePoint = $absoluteNewActivePoint, " +
                                "initialSelectionMovementThreshold = $initialSelectionMovementThreshold"
                        )
                        return true
                    }
                }

                selectionState = selectionState.withActivePoints(isStartPointActive = false, isEndPointActive = true)
                return move(newActivePoint)
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Runs only for a non-empty start result; isHapticEnabled is checked on every call.
     */
    private fun vibrateIfEnabled() {
        if (isHapticEnabled()) {
            vibrator?.vibrateCompat(20, 200)
        }
    }

    /**
     * Converts the rects to floats and places the selectors at the same corners as the state's
     * handles. The view model receives the selection before the selectors.
     */
    private fun updateSelectors(rects: List<Rect>) {
        with(Selection(rects.map { RectF(it) })) {
            val first = this.rects.first()
            val firstPoint = PointF(first.left, first.bottom)
            val last = this.rects.last()
            val lastPoint = PointF(last.right, last.bottom)
            val selectors = Selectors(firstPoint, lastPoint)

            selectionViewModel.run {
                setSelection(this@with)
                setSelectors(selectors)
            }
        }
    }

    /**
     * Returns null when progress is missing or unset. Otherwise it is scaled by 100 and clamped to
     * 1..100: 0.5 gives 50 and 0.004 gives 1.
     */
    private fun getCurrentProgressPercent(): Int? {
        return readingState.progress
            ?.takeIf { it != ReadingState.State.UNSET_PROGRESS }
            ?.let { progress ->
                (progress * 100).toInt().coerceIn(1, 100)
            }
    }

    companion object {
        private const val TAG = "SelectionManager"
        private const val DEBUG_MESSAGE_START_POINT_CLOSER =
            "handleDown(): start point is closer to the point"
        private const val DEBUG_MESSAGE_END_POINT_CLOSER =
            "handleDown(): end point is closer to the point"
    }
}
