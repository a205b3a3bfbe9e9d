/*
 * Turns a stream of book updates into download-menu button states. An unpublished book hides the
 * button, and a published but unreadable book shows add. Otherwise the button shows download
 * progress. An optional starting book yields one non-animated state first. After that, each later
 * update switches to that book's own status stream with animation on.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import io.reactivex.Flowable

/**
 * Observable for [IBookDownloadMenuButtonState].
 */
class ObserveIBookDownloadMenuButtonStateUseCase(
        bookFlowable: Flowable<IBook>,
        initialBook: IBook?
) {
    /**
     * distinctUntilChanged relies on Download's progress-only equality. So if the first live state
     * has the same progress as the initial state, it is dropped even though its animate flag
     * differs.
     */
    val state: Flowable<IBookDownloadMenuButtonState> = Flowable
        .concat(initialStateFlowable(initialBook), buildChangeStateFlowable(bookFlowable))
        .distinctUntilChanged()

    private fun buildChangeStateFlowable(bookFlowable: Flowable<IBook>): Flowable<IBookDownloadMenuButtonState> {
        return bookFlowable.switchMap { getDownloadButtonState(it, animate = true) }
    }

    private fun getDownloadButtonState(book: IBook, animate: Boolean): Flowable<IBookDownloadMenuButtonState> {
        return when {
            !book.isPublished -> Flowable.just(IBookDownloadMenuButtonState.Hidden)
            !book.isReadable -> Flowable.just(IBookDownloadMenuButtonState.Add)
            else -> DownloadStatusNotifier.observeFlowable(book)
                .map { status -> IBookDownloadMenuButtonState.Download(status.progress, animate) }
        }
    }

    private fun initialStateFlowable(book: IBook?): Flowable<IBookDownloadMenuButtonState> {
        return when (book) {
            null -> Flowable.empty()
            else -> getDownloadButtonState(book, animate = false).take(1L)
        }
    }
}
