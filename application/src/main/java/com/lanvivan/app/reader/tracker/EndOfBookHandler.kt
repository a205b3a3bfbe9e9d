/*
 * Marks a book FINISHED once the reader reports a confirmed overscroll on the last page. All
 * results are funnelled through one PublishSubject, throttled to the first emission in each
 * two-second window. Books already FINISHED are emitted directly. "html" books are changed through
 * the book usecase, readable "serial_episode" books go through the episode usecase, and
 * non-readable episodes are emitted unchanged. The subscriber built in init routes each emitted
 * book by sourceType to the ended listener, to cancelDownload, or to both. An unfinished book with
 * any other sourceType produces nothing.
 */
package com.lanvivan.app.reader.tracker

import com.lanvivan.common.ignore
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.usecase.book.ChangeBookStateUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.serial.ChangeEpisodeStateUsecase
import com.lanvivan.reader.book.tracking.BookProgressChanges
import com.lanvivan.reader.book.tracking.ProgressTracker.ProgressHandler
import rx.Subscription
import rx.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 *  On the last page we update the book state as [ICard.State.FINISHED]
 */

class EndOfBookHandler(
    private val getBook: () -> Book,
    private val changeBookStateUsecase: ChangeBookStateUsecase,
    private val changeEpisodeStateUsecase: ChangeEpisodeStateUsecase,
    private val downloadBookUsecase: DownloadUsecase,
    private val onBookEndedListener: (book: Book) -> Unit
) : ProgressHandler {

    private var endOfBookHandled = false
    /**
     * Carries lists because the episode usecase yields a list; single books are wrapped with
     * listOf before emission.
     */
    private val bookEndSubject: PublishSubject<List<Book>> = PublishSubject.create()
    private var endOfBookSubscription: Subscription? by subscriptionDelegate()
    private var changeBookStateSubscription: Subscription? by subscriptionDelegate()
    private var changeEpisodeStateSubscription: Subscription? by subscriptionDelegate()

    override fun runsOnMainThread(): Boolean = endOfBookHandled

    init {
        // throttleFirst passes the first list and drops others arriving in the following two
        // seconds, so repeated overscrolls on the last page do not notify repeatedly.
        endOfBookSubscription = bookEndSubject
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe { onResult ->
                onResult.forEach { book ->
                    when (book.sourceType) {
                        "serial_episode" -> {
                            // Episodes are reported to the listener but never passed to
                            // cancelDownload.
                            onBookEndedListener.invoke(book)
                        }
                        "serial" -> {
                            // The serial only has its download cancelled; the listener is not
                            // called for it.
                            downloadBookUsecase.cancelDownload(book)
                        }
                        else -> {
                            // Any other sourceType, including "html", is both reported and has its
                            // download cancelled.
                            onBookEndedListener.invoke(book)
                            downloadBookUsecase.cancelDownload(book)
                        }
                    }
                }
            }
    }

    override fun onProgress(progressFragment: BookProgressChanges.ProgressFragment, info: ProgressHandler.Info) {
        // All three flags must hold, so reaching the last page without a confirmed overscroll does
        // nothing.
        if (info.isOverScroll && info.isConfirmed && info.isLastPage) {
            val book = getBook()

            // A null card falls into the else branch like any state other than FINISHED.
            when (book.card?.state) {
                ICard.State.FINISHED -> {
                    // Already finished books skip the state change and go straight to the subject.
                    bookEndSubject.onNext(listOf(book))
                }

                else -> {
                    when (book.sourceType) {
                        "html" -> {
                            // On error, ignore() runs and nothing is emitted, so the listener is
                            // not called for this overscroll.
                            changeBookStateSubscription = changeBookStateUsecase
                                .changeBookState(book = book, state = ICard.State.FINISHED, runDownloaderOnChangeState = false)
                                .subscribe(
                                    { onResult -> bookEndSubject.onNext(listOf(onResult)) },
                                    { ignore() }
                                )
                        }
                        "serial_episode" -> {
                            // A readable episode is marked FINISHED, and the whole returned list,
                            // which may hold the serial too, is emitted.
                            if (book.isReadable) {
                                changeEpisodeStateSubscription = changeEpisodeStateUsecase
                                    .execute(episode = book, state = ICard.State.FINISHED, runDownloaderOnChangeState = false)
                                    .subscribe(
                                        { onResult -> bookEndSubject.onNext(onResult) },
                                        { ignore() }
                                    )
                            } else {
                                // A non-readable episode is emitted as is, without any state
                                // change.
                                bookEndSubject.onNext(listOf(book))
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Clears all three held subscriptions, including the routing subscription created in init.
     */
    override fun release() {
        changeBookStateSubscription = null
        changeEpisodeStateSubscription = null
        endOfBookSubscription = null
    }
}
