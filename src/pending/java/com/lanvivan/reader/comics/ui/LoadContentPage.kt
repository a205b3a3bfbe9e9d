/*
 * Turns one comic page into a Single that races several load orders over its placeholder, preview
 * and content bitmaps. Each image is read through a Single over a BehaviorSubject that pushes a
 * page event into the relay on success. Single.amb mirrors whichever chain ends first; subscribing
 * hands the subjects to SubscribeHandler.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.model.ComicPage
import com.lanvivan.reader.comics.utils.substringBeforeBar
import com.jakewharton.rxrelay2.Relay
import com.nostra13.universalimageloader.cache.disc.DiskCache
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

internal class LoadContentPage(
    private val request: PageRequest,
    private val cache: DiskCache,
    private val relay: Relay<Any>,
    private val presenter: ComicsReaderPresenter,
) : (ComicPage) -> SingleSource<Bitmap> {

    override fun invoke(page: ComicPage): SingleSource<Bitmap> {
        val position: Int = page.pagePosition
        val color: Int = page.contentImage.color
        val ratio: Double = page.contentImage.ratio
        // BehaviorSubjects replay their latest value or error to late subscribers, which the
        // chains need because flatMap and onErrorResumeNext subscribe only after an earlier step
        // ends; this method never emits into them.
        val placeholderSubject: BehaviorSubject<Bitmap> = BehaviorSubject.create()
        val previewSubject: BehaviorSubject<Bitmap> = BehaviorSubject.create()
        val contentSubject: BehaviorSubject<Bitmap> = BehaviorSubject.create()
        // firstOrError fails with NoSuchElementException if the subject completes empty;
        // doOnSuccess runs on each subscription.
        val placeholderSingle: Single<Bitmap> = placeholderSubject
            .firstOrError()
            .doOnSuccess(
                PlaceholderBitmapAccept(
                    relay = relay,
                    position = position,
                    ratio = ratio,
                    color = color,
                )
            )
        val previewSingle: Single<Bitmap> = previewSubject
            .firstOrError()
            .doOnSuccess(
                PreviewBitmapAccept(
                    relay = relay,
                    position = position,
                    ratio = ratio,
                    color = color,
                )
            )
        val contentSingle: Single<Bitmap> = contentSubject
            .firstOrError()
            .doOnSuccess(
                ContentBitmapAccept(
                    relay = relay,
                    position = position,
                    ratio = ratio,
                    color = color,
                )
            )
        val fetchingStrategy = mutableListOf<Single<Bitmap>>()
        val presenter = presenter
        // Taken only when isLoadWithSugar is false and the disk cache has a file for the preview
        // URL after substringBeforeBar; no placeholder chain is built then.
        if (request.isLoadWithSugar.not() && cache.get(page.previewImage.imageUrl.substringBeforeBar()).exists()) {
            val priority = Logger.Priority.DEBUG
            if (priority.compareTo(Logger.minPriority()) >= 0) {
                Logger.log(
                    priority,
                    "ComicsReaderPresenter",
                    "loadContent(): preview image is cached, position = $position",
                    null
                )
            }
            // If content fails, this chain resumes with the preview, so here amb can resolve with
            // the preview bitmap.
            fetchingStrategy += contentSingle.onErrorResumeNext { _: Throwable -> previewSingle }
            fetchingStrategy += previewSingle.flatMap { contentSingle }
        } else {
            val priority = Logger.Priority.DEBUG
            if (priority.compareTo(Logger.minPriority()) >= 0) {
                Logger.log(
                    priority,
                    "ComicsReaderPresenter",
                    "loadContent(): load from scratch, position = $position",
                    null
                )
            }
            // In this branch, a chain can succeed only with the content bitmap; fallbacks just
            // push lower images to the relay, then fail with the original error.
            fetchingStrategy += contentSingle.onErrorResumeNext(
                LoadContentErrorFallback(primary = previewSingle, fallback = placeholderSingle)
            )
            // If the preview fails, the placeholder is tried for its relay event before the
            // preview error is rethrown.
            fetchingStrategy += previewSingle
                .onErrorResumeNext(LoadContentErrorFlatMap(placeholderSingle))
                .flatMap(ReturnSingleOnBitmap(contentSingle))
            // Any failure along placeholder, preview, content fails this whole chain.
            fetchingStrategy += placeholderSingle
                .flatMap(ReturnSingleOnBitmap2(previewSingle))
                .flatMap(ReturnSingleOnBitmap3(contentSingle))
        }
        // Handed to SubscribeHandler and disposed only when the returned Single is disposed, not
        // after success or error.
        val compositeDisposable = CompositeDisposable()
        // Single.amb subscribes to each chain in list order, mirrors the first to succeed or fail
        // and disposes the rest; ContentErrorHandler runs before the error reaches the subscriber.
        return Single.amb(fetchingStrategy)
            .doOnSubscribe(SubscribeHandler(
                presenter = presenter,
                page = page,
                compositeDisposable = compositeDisposable,
                placeholderSubject = placeholderSubject,
                previewSubject = previewSubject,
                request = request,
                contentSubject = contentSubject,
            ))
            .doOnDispose(compositeDisposable::dispose)
            .doOnError(ContentErrorHandler(
                relay = relay,
                position = position,
                ratio = ratio,
                color = color,
            ))
    }
}
