/*
 * When a page load is subscribed, this starts three separate loads for one page on the io
 * scheduler: a blurred placeholder, a blurred preview and the full content for the request. Each
 * result or error goes to its own behavior subject, so observers get the latest bitmap for each
 * stage. All three subscriptions are added to the composite, so disposing it cancels them
 * together.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import com.lanvivan.reader.comics.model.ComicPage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

private class ComicsReaderPresenterLoadContentSubscriber(
    private val composite: CompositeDisposable,
    private val presenter: ComicsReaderPresenter,
    private val page: ComicPage,
    private val firstSubject: BehaviorSubject<Bitmap>,
    private val secondSubject: BehaviorSubject<Bitmap>,
    private val request: PageRequest,
    private val thirdSubject: BehaviorSubject<Bitmap>
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        composite += presenter.loadPlaceholderBitmapFor(page)
            .subscribeOn(Schedulers.io())
            .compose(presenter.BlurTransformer())
            .subscribe({ firstSubject.onNext(it) }, { firstSubject.onError(it) })

        composite += presenter.loadPreviewBitmapFor(page)
            .subscribeOn(Schedulers.io())
            .compose(presenter.BlurTransformer())
            .subscribe({ secondSubject.onNext(it) }, { secondSubject.onError(it) })

        // Unlike the first two loads, the content load also takes the request and is not passed
        // through the blur transformer.
        composite += presenter.loadContentBitmapFor(page, request)
            .subscribeOn(Schedulers.io())
            .subscribe({ thirdSubject.onNext(it) }, { thirdSubject.onError(it) })
    }
}
