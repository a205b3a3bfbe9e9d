/*
 * Resolves taps on the reader's web view to cached media elements (footnotes, links, images) and
 * reacts by opening a footnote sheet, a link, an image viewer or a one-time image tutorial. bindTo
 * subscribes to the view model's element stream and keeps the latest list. handleDown looks up the
 * element under each touch-down point and stores it with that point in pendingTaps, which
 * handleSingleTapConfirmed and handleDoubleTap later consume by matching the same point. Each
 * handler's Boolean tells the touch interceptor chain whether the gesture was consumed, and unbind
 * cancels pending coroutines and drops the cached elements and subscription.
 */
package com.lanvivan.reader.book.feature.media

import android.content.Context
import android.graphics.Point
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.RxExtensions
import com.lanvivan.reader.book.BookReader
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.media.behavior.MediaContentManagerStateBehavior
import com.lanvivan.reader.book.feature.navigation.NavigationManager
import com.lanvivan.reader.book.feature.rendering.presenter.ReaderPresenter
import com.lanvivan.reader.book.feature.rendering.presenter.info.ReaderPresenterStateContainer
import com.lanvivan.reader.book.model.Image
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.footnote.FootnoteBottomSheet
import com.lanvivan.reader.book.ui.image.ImageViewerActivity
import com.lanvivan.reader.book.ui.image.tutorial.ImageTutorialBottomSheet
import com.lanvivan.reader.book.ui.model.UiImage
import com.lanvivan.reader.book.ui.touch.DoubleTapUpInterceptor
import com.lanvivan.reader.book.ui.touch.DownInterceptor
import com.lanvivan.reader.book.ui.touch.SingleTapConfirmedInterceptor
import com.lanvivan.reader.book.ui.touch.SingleTapUpInterceptor
import com.lanvivan.reader.book.ui.viewmodel.MediaElementsViewModel
import com.lanvivan.reader.book.utils.createScheduler
import com.lanvivan.reader.book.webview.FootnoteWebViewClient
import com.lanvivan.reader.book.webview.html.HtmlFootnoteBuilder
import com.lanvivan.reader.book.webview.manager.WebViewManager
import com.lanvivan.reader.book.webview.model.result.Element
import com.lanvivan.reader.book.webview.toJavaInt
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class MediaContentManager(
    private val context: Context,
    private val bookUuid: String,
    private val webViewManager: WebViewManager,
    private val metrics: ReaderViewMetrics,
    private val stateBehavior: MediaContentManagerStateBehavior,
    private val navigationManager: NavigationManager
) : ReaderPresenterStateContainer(), SingleTapUpInterceptor, SingleTapConfirmedInterceptor, DoubleTapUpInterceptor,
    DownInterceptor, CoroutineScope {
    companion object

    private val job = Job()
    /**
     * Coroutines started by showImage and maybeShowImageTutorial run on the main dispatcher under
     * this job, so cancelling the job in unbind stops any that have not run yet.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    /**
     * Replaced as a whole by cacheElements and read by findElementAtPoint on the scheduler thread;
     * an empty list makes every lookup return Element.None.
     */
    private var elements: List<Element> = listOf()
    private var mediaElementsDisposable: Disposable? by disposableDelegate()
    /**
     * pendingTaps is read and written only from work subscribed on this scheduler, in handleDown,
     * handleSingleTapConfirmed and handleDoubleTap.
     */
    private val scheduler = createScheduler("MediaContentManagerScheduler")

    // elements found on down events together with their points
    private val pendingTaps = ArrayList<Pair<Element, Point>>(2)

    fun bindTo(presenter: ReaderPresenter, mediaElementsViewModel: MediaElementsViewModel) {
        super.bindTo(presenter)

        // defer postpones the observeElements call until subscription, so it happens on the
        // computation scheduler.
        mediaElementsDisposable = Flowable
            .defer {
                mediaElementsViewModel.observeElements()
            }.subscribeOn(Schedulers.computation())
            .subscribe {
                // Entries that are not Element are dropped before caching.
                cacheElements(it.filterIsInstance<Element>())
            }
    }

    private fun cacheElements(elements: List<Element>) {
        // Copied so later changes to the emitted list cannot alter the cached lookup list.
        this.elements = ArrayList(elements)
    }

    /**
     * @param maxSize sum of items on pendingTaps should not exceed 2 in any case
     */
    @Suppress("SameParameterValue")
    private fun <T> MutableList<T>.addWithLimit(value: T, maxSize: Int) {
        // Removes enough entries from the front to leave room for one more. With size 2 and
        // maxSize 2 this gives 2 - 2 + 1 = 1, so the oldest entry goes and the list keeps the two
        // newest. With size 0 the count is -1 and repeat does nothing.
        val countToRemove = size - maxSize + 1
        repeat(countToRemove) {
            removeAt(it)
        }
        add(value)
    }

    private fun findElementAtPoint(point: Point): Single<Element> {
        return Single.fromCallable {
            // Yields Element.None when there is no state, the state is not loaded, or there is no
            // rendering result.
            val navigationMode = when (val renderingResult = getState()?.takeIf { it.isLoaded() }?.renderingResult) {
                null -> return@fromCallable Element.None
                else -> when {
                    // Exactly one of scroll or pages must be set. Scroll alone means SCROLL, pages
                    // alone means PAGING, and both or neither means Element.None.
                    renderingResult.scroll?.let { renderingResult.pages == null } == true -> BookReaderSettings.NavigationMode.SCROLL
                    renderingResult.pages?.let { renderingResult.scroll == null } == true -> BookReaderSettings.NavigationMode.PAGING
                    else -> return@fromCallable Element.None
                }
            }
            // Converts the view point into the coordinate space of the element rectangles for the
            // chosen mode, so the contains check below compares like with like.
            val transformedPoint = stateBehavior.mapPoint(
                mode = navigationMode,
                point = point,
                viewportWidth = webViewManager.viewportWidth,
                metrics = metrics
            )
            // When rectangles overlap, the first match in list order wins.
            return@fromCallable elements.find { it.rect.contains(transformedPoint) } ?: Element.None
        }
    }

    private fun consumeIfImageOrNavigateForward(point: Point): Boolean {
        // The list is cleared even when nothing matches, so a down from an earlier gesture cannot
        // be matched by a later tap.
        val pair = pendingTaps.find { it.second == point }
        pendingTaps.clear()
        if (pair != null) {
            val (element, elementPoint) = pair
            val isImage = element is Element.Image
            val isSamePoint = elementPoint == point
            // An image tap inside the navigation tap zone is consumed only when the tutorial is
            // shown now. Otherwise false lets later interceptors treat it as a page turn.
            if (isImage && isSamePoint) {
                val isInTapZone = navigationManager.isInTapZone(point)
                return isInTapZone && maybeShowImageTutorial()
            }
        }
        // No pending match, or a non-image element, reports the tap as consumed.
        return true
    }

    private fun maybeShowImageTutorial(): Boolean {
        // Returns true only on the call that schedules the tutorial. The flag is set inside the
        // coroutine, after show is called.
        val shouldShowTutorial = !BookReaderSettings.imageTutorialIsShown
        if (!shouldShowTutorial) {
            return false
        }
        launch {
            ImageTutorialBottomSheet.show(context)
            BookReaderSettings.imageTutorialIsShown = true
        }
        return true
    }

    private fun showFootnote(footnote: Element.Footnote) {
        // Without a navigation mode in the current state, nothing is shown.
        if (getState()?.getNavigationMode() == null) {
            return
        }
        val html = HtmlFootnoteBuilder(footnote).build()
        // The sheet is built from the reader's document, so it is created inside the whenCreated
        // callback.
        BookReader.whenCreated(bookUuid) { reader ->
            val webViewClient = FootnoteWebViewClient(reader.document)
            FootnoteBottomSheet.show(context, html, webViewClient)
        }
    }

    private fun showImage(image: Element.Image) {
        launch {
            // calculate rectangle in screen coordinates and pass it to ImageViewerActivity
            // so it will be shown accordingly to screen position
            val rectScaled = getState()?.let {
                // Uses the same rule as findElementAtPoint: only scroll gives SCROLL, only pages
                // gives PAGING, and anything else gives null.
                val navigationMode = when {
                    it.renderingResult?.let { result -> result.scroll != null && result.pages == null } == true ->
                        BookReaderSettings.NavigationMode.SCROLL
                    it.renderingResult?.let { result -> result.scroll == null && result.pages != null } == true ->
                        BookReaderSettings.NavigationMode.PAGING
                    else -> null
                }
                navigationMode?.let {
                    stateBehavior.mapRectangle(
                        mode = navigationMode,
                        metrics = metrics,
                        rectangle = image.rect,
                        viewportWidth = webViewManager.viewportWidth
                    )
                }
            }

            // If no mode could be derived, the viewer is not opened.
            rectScaled?.let {
                val scaledImage = UiImage(image.toImageModel(), it)
                ImageViewerActivity.start(context, bookUuid, scaledImage)
            }

            // The tutorial is marked as shown even when the viewer was not opened.
            BookReaderSettings.imageTutorialIsShown = true
        }
    }

    private fun showLink(link: Element.Link) {
        val priority = Logger.Priority.DEBUG
        // Checking the priority first avoids building the message string when debug logging is
        // off.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "MediaContentManager", "showLink(): $link", null)
        }

        BookReader.whenCreated(bookUuid) { reader ->
            reader.applicationFeatureBridge.openLink(link.href)
        }
    }

    private fun Element.Image.toImageModel(): Image {
        return Image(
            url = src,
            width = width.toJavaInt(),
            height = height.toJavaInt()
        )
    }

    /**
     * No pending entry at this point gives an empty Maybe, which toSingle turns into false. The
     * map runs on the main thread, and the result is delivered back on the scheduler. Any error
     * also yields false.
     */
    fun handleDoubleTap(point: Point): Single<Boolean> {
        return Maybe.defer {
            val pair = pendingTaps.find { it.second == point }
            pendingTaps.clear()
            RxExtensions.toMaybe(pair)
        }.subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                val element = it.first
                val elementPoint = it.second
                when {
                    // Only an image whose stored point equals this point opens the viewer.
                    // Footnote and link entries are reported as consumed without further action
                    // here.
                    element is Element.Image && elementPoint == point -> {
                        showImage(element)
                        true
                    }
                    element is Element.Footnote -> true
                    element is Element.Link -> true
                    else -> false
                }
            }.observeOn(scheduler)
            .toSingle(false)
            .onErrorReturnItem(false)
    }

    /**
     * The lookup runs in the background and its result is stored when ready. Returning false lets
     * the down event continue to other interceptors. With the limit of two, the downs of both taps
     * in a double tap are kept.
     */
    fun handleDown(point: Point): Boolean {
        // to preserve this info from onDown and use it later in single or double tap on same point
        findElementAtPoint(point)
            .subscribeOn(scheduler)
            .doOnSuccess {
                pendingTaps.addWithLimit(it to point, 2)
            }.subscribe()
        return false
    }

    /**
     * Runs on the scheduler so that reading and clearing pendingTaps happens on the same scheduler
     * as handleDown's writes.
     */
    fun handleSingleTapConfirmed(point: Point): Single<Boolean> {
        return Single.fromCallable {
            // * Show image tutorial here only if current point is in tap zone
            // * If current point is not in tap zone - getting ignored and then
            // pass this single tap to other interceptors as it can be page forward
            // or page back single taps
            consumeIfImageOrNavigateForward(point)
        }.subscribeOn(scheduler)
    }

    /**
     * Footnotes and links are opened straight away on the main thread. Element.None returns false,
     * and errors return false as well.
     */
    fun handleSingleTapUp(point: Point): Single<Boolean> {
        // launch chains detection asynchronously
        return findElementAtPoint(point)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                when {
                    it is Element.Footnote -> {
                        showFootnote(it)
                        true
                    }

                    it is Element.Link -> {
                        showLink(it)
                        true
                    }

                    // We have image here so current single tap might be part of double tap
                    // gesture. Which must not be passed to next interceptors in chain.
                    it is Element.Image -> {
                        // The image's pending entry is left in place for handleDoubleTap or
                        // handleSingleTapConfirmed to act on.
                        true
                    }

                    else -> false
                }
            }.observeOn(scheduler)
            .onErrorReturnItem(false)
    }

    override fun unbind() {
        // super.unbind runs first. Cancelling the job then drops any queued image or tutorial
        // coroutines, and emptying elements makes any later lookup return Element.None.
        super.unbind()
        job.cancel()
        elements = listOf()
        mediaElementsDisposable = null
    }
}
