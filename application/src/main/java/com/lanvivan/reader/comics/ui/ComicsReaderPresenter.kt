/*
 * Turns a comic document into page bitmaps for the reader's views. load() subscribes to the
 * document's metadata and to the view model's page-loader request and cancellation streams. Each
 * request goes to a preview or content pipeline that pushes bitmaps into the relay paired with it.
 * Every page pipeline runs on the io scheduler, and its Disposable is kept in a synchronized map
 * keyed by PageRequest, so a cancellation, a new load() or dispose() stops it and, through
 * loadImage, cancels the loader call. Reloads are driven by the configuration listener registered
 * in init, and dispose() unregisters it, stops all loading and releases the reader by id.
 */
package com.lanvivan.reader.comics.ui

import android.content.Context
import android.graphics.Bitmap

import com.lanvivan.common.android.decodeBase64Bitmap
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.ComicsReader
import com.lanvivan.reader.comics.imageloader.ILoader
import com.lanvivan.reader.comics.model.ComicPage
import com.lanvivan.reader.comics.model.ComicsDocument
import com.lanvivan.reader.comics.ui.page.PagePlaceholderBitmap
import com.lanvivan.reader.comics.ui.views.PlaceholderBitmapsPool
import com.lanvivan.reader.comics.ui.views.container.PageViewInfo
import com.jakewharton.rxrelay2.Relay
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.assist.ViewScaleType
import com.nostra13.universalimageloader.core.imageaware.NonViewAware

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import jp.wasabeef.blurry.internal.Blur
import jp.wasabeef.blurry.internal.BlurFactor

import kotlin.concurrent.thread

class ComicsReaderPresenter(
    private val context: Context,
    internal val comicsReader: ComicsReader
) {

    /**
     * Its pageLoader supplies the request and cancellation streams that load() subscribes to.
     */
    val viewModel = ViewModel()

    /**
     * Holds the combined subscriptions of the current load(). The configuration listener sets it
     * to null when the configuration has no value, and dispose() does the same.
     */
    private var loadingDisposable: Disposable? by disposableDelegate()

    /**
     * Read and written only inside synchronized(this), so load() and dispose() agree on it even
     * though load() runs on its own thread.
     */
    private var disposed = false

    // Disposes the subscription of a request once it is removed or the map is cleared
    private val pageRequestToDisposable = object : HashMap<PageRequest, Disposable>() {
        // All three overrides lock the same map instance, so requests added and cancelled from
        // different threads do not interleave. Callers use += on this map, which goes through put.
        @Synchronized
        override fun put(key: PageRequest, value: Disposable): Disposable? =
            super.put(key, value)

        // Removing a request that is not in the map returns null and disposes nothing.
        @Synchronized
        override fun remove(key: PageRequest): Disposable? =
            super.remove(key)?.also { it.dispose() }

        @Synchronized
        override fun clear() {
            // Each stored subscription is disposed before its entry is dropped, so no page load
            // keeps running without a handle to cancel it.
            values.forEach { it.dispose() }
            super.clear()
        }
    }

    /**
     * Called for each item of the page loader's cancellation stream. Disposing the stored
     * subscription ends its chain, and the dispose hook in loadImage cancels the loader request.
     */
    internal fun removePageRequest(pageRequest: PageRequest) {
        pageRequestToDisposable.remove(pageRequest)
    }

    /**
     * true reloads everything through load(); false only drops the current loading subscriptions.
     */
    private val configurationChangedListener: (Boolean) -> Unit =
        { hasValue: Boolean ->
            if (Logger.Priority.INFO >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.INFO,
                    "ComicsReaderPresenter",
                    "configurationChangedListener invoked: hasValue = $hasValue",
                    null
                )
            }
            if (hasValue) {
                load()
            } else {
                loadingDisposable = null
            }
        }

    init {
        if (Logger.Priority.VERBOSE >= Logger.minPriority) {
            Logger.log(Logger.Priority.VERBOSE, "ComicsReaderPresenter", "init(): subscribe to configuration changes", null)
        }
        // Paired with removeConfigurationListener in dispose(), which must run to unregister this
        // listener.
        comicsReader.addConfigurationListener(configurationChangedListener)
    }

    private fun getComicsDocument(): ComicsDocument = comicsReader.document


    // region // load data

    fun load() = thread {
        // load() starts a new thread on every call and returns it. Clearing the map first disposes
        // every page load left over from a previous load(), so old page loads do not outlive the
        // reload.
        pageRequestToDisposable.clear()
        // The metadata Single reports its start, its result or its failure to helper objects that
        // receive this presenter. The composite below owns the resulting subscription.
        val disposable = getComicsDocument().getMeta()
            .doOnSubscribe {
                if (Logger.Priority.VERBOSE >= Logger.minPriority) {
                    Logger.log(Logger.Priority.VERBOSE, "ComicsReaderPresenter", "load(): onSubscribe", null)
                }
            }
            .doOnSubscribe(ComicsReaderPresenterLoadStarted(this))
            .subscribe(ComicsReaderPresenterApplyMeta(this), ComicsReaderPresenterLoadError(this))

        // Each request pairs a PageRequest with the relay that receives its bitmaps.
        val requestsDisposable = viewModel.pageLoader.requests()
            .subscribe { handleRequest(it) }

        // Grouping the three subscriptions lets one dispose stop metadata, requests and
        // cancellations together.
        val loading = CompositeDisposable(
            disposable,
            requestsDisposable,
            viewModel.pageLoader.cancellations()
                .subscribe { removePageRequest(it) }
        )
        // dispose() may have run on another thread while this one was subscribing. In that case
        // the new subscriptions are disposed at once and the map is cleared again, because
        // requests handled in the meantime may already have added entries.
        synchronized(this) {
            if (disposed) {
                loading.dispose()
                pageRequestToDisposable.clear()
            } else {
                loadingDisposable = loading
            }
        }
    }

    // endregion

    private fun chooseImageSize(request: PageRequest, bestQualityForContentImage: Boolean): Single<ImageSize> =
        getComicsDocument().getPage(request.pagePosition).map {
            // The preset is the size the view asked for. The intrinsic size comes from the content
            // or the preview image, depending on the request type.
            val preset = ImageSize(request.size.width, request.size.height)
            val intrinsicSize = (if (request.isContentImage) it.contentComicImage else it.previewComicImage).imageSize
            // The intrinsic size wins only for content requests with bestQualityForContentImage
            // set and an intrinsic width at least the preset width. A 1080x1920 request with a
            // 1600x2400 content image yields 1600x2400, while an 800x1200 image yields 1080x1920.
            // loadContentBitmap passes false, so the preset is used there.
            if (bestQualityForContentImage && request.isContentImage && intrinsicSize.width >= preset.width) {
                ImageSize(intrinsicSize.width, intrinsicSize.height)
            } else {
                ImageSize(preset.width, preset.height)
            }
        }

    fun dispose() {
        // Unregistering first stops configuration callbacks from starting a new load() during
        // teardown.
        comicsReader.removeConfigurationListener(configurationChangedListener)
        synchronized(this) {
            // Setting the flag under the lock makes a load() still running on its thread dispose
            // its own subscriptions instead of storing them.
            disposed = true
            loadingDisposable = null
        }
        pageRequestToDisposable.clear()
        // After the page loads stop, the shared placeholder bitmap pool is cleared and the reader
        // is released by its id.
        PlaceholderBitmapsPool.clear()
        ComicsReader.release(comicsReader.id)
    }

    // region // private

    internal fun handleRequest(request: Pair<PageRequest, Relay<Any>>) {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, "ComicsReaderPresenter", "handleRequest(): ${request.first}", null)
        }
        val pageRequest = request.first
        // Only this flag selects the pipeline. Both pipelines store their subscription under the
        // same PageRequest key.
        if (pageRequest.isContentImage) {
            loadContent(request)
        } else {
            loadPreview(request)
        }
    }

    /**
     * Looks up the page, loads its preview image and sends the relay a PagePlaceholderBitmap with
     * the page position, aspect ratio, background color and bitmap.
     */
    private fun loadPreview(request: Pair<PageRequest, Relay<Any>>) {
        val pageRequest = request.first
        val placeholderViewBitmapsRelay = request.second
        val disposable = getComicsDocument()
            .getPage(pageRequest.pagePosition)
            .doOnSubscribe {
                if (Logger.Priority.VERBOSE >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.VERBOSE,
                        "ComicsReaderPresenter",
                        "loadPreview(): calculate size of preview request = $pageRequest",
                        null
                    )
                }
            }
            .doOnSuccess {
                if (Logger.Priority.VERBOSE >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.VERBOSE,
                        "ComicsReaderPresenter",
                        "loadPreview(): calculated size = ${it.previewComicImage.imageSize}",
                        null
                    )
                }
            }
            .flatMap {
                // These values are read before the image loads, so the error path can still send a
                // colored placeholder without a bitmap.
                val page = it.pagePosition
                val aspectRatio =
                    it.previewComicImage.aspectRatio
                val color =
                    it.previewComicImage.backgroundColor
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.DEBUG,
                        "ComicsReaderPresenter",
                        "loadPreview(): show colored placeholder request = $pageRequest",
                        null
                    )
                }
                // On failure the relay still gets a placeholder without a bitmap, and the error
                // then reaches the logging error handler below.
                loadPreviewBitmap(it).doOnSuccess { bitmap ->
                    placeholderViewBitmapsRelay.accept(
                        PagePlaceholderBitmap(
                            page,
                            aspectRatio,
                            color,
                            bitmap
                        )
                    )
                }
                    .doOnError { placeholderViewBitmapsRelay.accept(PagePlaceholderBitmap(page, aspectRatio, color)) }

            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    if (Logger.Priority.VERBOSE >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.VERBOSE,
                            "ComicsReaderPresenter",
                            "loadPreview(), onNext = ${it.byteCount / 1024}",
                            null
                        )
                    }
                },
                {
                    if (Logger.Priority.ERROR >= Logger.minPriority) {
                        Logger.log(Logger.Priority.ERROR, "ComicsReaderPresenter", "loadPreview(), onError, error=$it", it)
                    }
                })
        // The subscription is stored only after subscribe returns, while the work itself runs on
        // the io scheduler.
        pageRequestToDisposable += request.first to disposable
    }


    /**
     * Decodes the base64 placeholder string of the content image. fromCallable defers decoding
     * until subscription, and a decoding exception becomes the Single's error.
     */
    private fun loadPlaceholderBitmap(page: ComicPage): Single<Bitmap> {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, "ComicsReaderPresenter", "loadPlaceholderBitmap(): ${page.pagePosition}", null)
        }
        return Single
            .fromCallable {
                decodeBase64Bitmap(page.contentComicImage.placeholder)
            }
    }

    /**
     * Requests the preview at its own intrinsic size, not at the size in the request.
     */
    private fun loadPreviewBitmap(page: ComicPage): Single<Bitmap> {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, "ComicsReaderPresenter", "loadPreviewBitmap(): ${page.pagePosition}", null)
        }
        val size = page.previewComicImage.imageSize
        return loadPreviewImage(page, ImageSize(size.width, size.height))
    }

    private fun loadPreviewImage(page: ComicPage, imageSize: ImageSize): Single<Bitmap> {
        return loadImage(
            comicsReader.previewLoader,
            pagePosition = page.pagePosition,
            uri = page.previewComicImage.uri,
            imageSize = imageSize
        )
    }

    /**
     * Sends plain Bitmaps to the relay: first the placeholder image if the content image is not in
     * the disk cache, then the full content image.
     */
    private fun loadContent(request: Pair<PageRequest, Relay<Any>>) {
        val pageRequest = request.first
        val contentPagesViewBitmap = request.second
        // The cache check looks for an existing file for the content URI in the reader's disk
        // cache.
        val diskCache = comicsReader.cache.diskCache

        val disposable = getComicsDocument()
            .getPage(pageRequest.pagePosition)
            .flatMap { page ->
                // Shows the placeholder first while the content image is not cached yet
                val isCached = diskCache.get(page.contentComicImage.uri)?.exists() == true
                // Built once and subscribed in either branch. The DEBUG log in loadContentBitmap
                // fires when this chain is built, not when loading starts.
                val content = loadContentBitmap(page, pageRequest)
                    .doOnSuccess { contentPagesViewBitmap.accept(it) }
                // A cached image goes straight to the relay. Otherwise the relay gets the decoded
                // placeholder first and the full image after it. If the placeholder fails to
                // decode, the content image is still requested.
                if (isCached) {
                    content
                } else {
                    loadPlaceholderBitmap(page)
                        .doOnSuccess { contentPagesViewBitmap.accept(it) }
                        .map { Unit }
                        .onErrorReturnItem(Unit)
                        .flatMap { content }
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    if (Logger.Priority.VERBOSE >= Logger.minPriority) {
                        Logger.log(Logger.Priority.VERBOSE, "ComicsReaderPresenter", "loadContent(): onSuccess", null)
                    }
                },
                {
                    if (Logger.Priority.ERROR >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.ERROR,
                            "ComicsReaderPresenter",
                            "loadContent(): onError, request = $pageRequest",
                            it
                        )
                    }
                })
        // A cancellation of this request disposes whichever step is running, the placeholder
        // decode or the content load.
        pageRequestToDisposable += request.first to disposable
    }


    private fun loadContentBitmap(
        page: ComicPage,
        pageRequest: PageRequest
    ): Single<Bitmap> {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, "ComicsReaderPresenter", "loadContentBitmap(): ${page.pagePosition}", null)
        }
        // chooseImageSize looks the page up again by position and, given false, returns the
        // requested size.
        return chooseImageSize(pageRequest, false)
            .flatMap { loadContentImage(page, it) }
    }

    private fun loadContentImage(page: ComicPage, imageSize: ImageSize): Single<Bitmap> {
        return loadImage(
            comicsReader.contentLoader,
            pagePosition = page.pagePosition,
            uri = page.contentComicImage.uri,
            imageSize = imageSize
        )
    }


    /**
     * Wraps a callback-based ILoader call in a Single: the success callback emits the bitmap and
     * the failure callback emits the error.
     */
    private fun loadImage(
        loader: ILoader,
        uri: String,
        imageSize: ImageSize,
        pagePosition: Int
    ): Single<Bitmap> {
        // One NonViewAware is created for each built Single and captured by both the load call and
        // the dispose hook, so cancel targets the same object that was passed to load.
        val imageViewAware = NonViewAware(imageSize, ViewScaleType.CROP)
        return Single.create<Bitmap> { emitter ->
            loader.load(
                uri,
                imageViewAware,
                { _, bitmap -> emitter.onSuccess(bitmap) },
                { _, failure -> emitter.onError(failure) }
            )
        }.doOnDispose {
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.DEBUG,
                    "ComicsReaderPresenter",
                    "load(): ${loader.tag}, onDispose, page = $pagePosition",
                    null
                )
            }
            // Runs when the subscriber disposes, for example after removePageRequest or a clear of
            // the map, and stops the loader's work for this target.
            loader.cancel(imageViewAware)
        }.doOnSubscribe {
            if (Logger.Priority.VERBOSE >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.VERBOSE,
                    "ComicsReaderPresenter",
                    "load(): ${loader.tag}, onSubscribe, page = $pagePosition",
                    null
                )
            }
        }
            .doOnSuccess {
                if (Logger.Priority.VERBOSE >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.VERBOSE,
                        "ComicsReaderPresenter",
                        "load(): ${loader.tag}, onSuccess, page = $pagePosition",
                        null
                    )
                }
            }
            .doOnError {
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.ERROR,
                        "ComicsReaderPresenter",
                        "load(): ${loader.tag}, onError, $it, page = $pagePosition",
                        it
                    )
                }
            }
    }

    // endregion

    companion object {
        /**
         * Maps each page, in order, to its position, content background color and content aspect
         * ratio. An empty list gives an empty list.
         */
        internal fun toPageViewInfos(pages: List<ComicPage>): List<PageViewInfo> =
            pages.map {
                PageViewInfo(
                    it.pagePosition,
                    it.contentComicImage.backgroundColor,
                    it.contentAspectRatio
                )
            }
    }

    /**
     * An inner class so it can use the presenter's context. It blurs each emitted bitmap with
     * radius 2 and sampling 2 over the bitmap's full width and height and emits what Blur.of
     * returns.
     */
    private inner class BlurTransformer : SingleTransformer<Bitmap, Bitmap> {

        override fun apply(upstream: Single<Bitmap>): SingleSource<Bitmap> =
            upstream.map {
                val blurFactor = BlurFactor()
                blurFactor.width = it.width
                blurFactor.height = it.height
                blurFactor.radius = 2
                blurFactor.sampling = 2
                Blur.of(context, it, blurFactor)
            }
    }
}
