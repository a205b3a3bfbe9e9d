package com.lanvivan.reader.book.feature.selection.multipaging.horizontal.behavior

import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.lanvivan.reader.book.feature.selection.multipaging.MultipagingViewBehavior
import io.reactivex.Completable

/**
 * Page turns and selection stepping complete at once without touching the view. Only the scroll
 * methods call readerView, and only when subscribed.
 */
internal class HorizontalPagingViewBehaviorImpl(
        private val readerView: BookReaderView
) : MultipagingViewBehavior.HorizontalPagingViewBehavior() {
    companion object {}

    override fun turnPageLeft(): Completable {
        return Completable.complete()
    }

    override fun turnPageRight(): Completable {
        return Completable.complete()
    }

    override fun scrollToStart(): Completable {
        return Completable.fromAction { readerView.goToNext(true) }
    }

    override fun scrollToEnd(): Completable {
        return Completable.fromAction { readerView.goToPrevious(true) }
    }

    override fun stepSelection(): Completable {
        return Completable.complete()
    }
}
