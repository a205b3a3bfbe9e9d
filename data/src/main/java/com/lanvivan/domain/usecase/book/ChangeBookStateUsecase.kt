/*
 * Changes a library book's hidden flag and reading state through the repository and returns the
 * updated book as an Rx Single. A book that is not readable yields an error, and a request
 * matching the current card returns the book unchanged. Otherwise the card gets a fresh access
 * time in seconds and, on entering FINISHED, a finish time. Serial books load their episodes first
 * so each episode card gets the same timestamps before the combined update. After a successful
 * update the download use case can be asked to swap the old book for the edited one.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.SerialRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class ChangeBookStateUsecase @Inject constructor(
    repository: BookRepository,
    private val downloadUsecase: DownloadUsecase,
    private val serialRepository: SerialRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    private val bookRepository: BookRepository = repository

    /**
     * Defaults come from the current card, so callers can pass only the field they change. With no
     * card, hidden defaults to false and state to PENDING.
     */
    fun changeBookState(book: Book,
                        isHidden: Boolean = book.card?.isHidden ?: false,
                        state: ICard.State = book.card?.state ?: ICard.State.PENDING,
                        runDownloaderOnChangeState: Boolean = true): Single<Book> =
        when {
            // This check runs first. Its failure is returned as an error Single on
            // observeScheduler, not thrown.
            !book.isReadable -> {
                if (Logger.Priority.WARNING >= Logger.minPriority) Logger.log(Logger.Priority.WARNING, TAG, "execute(): book is not in library: $book", null)
                Single.error<Book>(IllegalArgumentException("Use AddBookUsecase before this action"))
                    .observeOn(observeScheduler)
            }
            // No-op case: when both the hidden flag and the state already match, the same book is
            // returned and neither the repository nor the downloader is called.
            book.card!!.isHidden == isHidden && book.card!!.state == state -> {
                if (Logger.Priority.WARNING >= Logger.minPriority) Logger.log(Logger.Priority.WARNING, TAG, "execute(): book already is in library with such state (isHidden = $isHidden, state = $state): $book", null)
                Single.just(book).observeOn(observeScheduler)
            }
            else -> {
                // Set finished_at if state changed from something to finished. Other state keeps the value.
                val finishedAt = if (book.card!!.state != ICard.State.FINISHED && state == ICard.State.FINISHED) {
                    // Unix seconds. For example, PENDING to FINISHED stamps the current time,
                    // while an unhidden FINISHED book being hidden stays FINISHED and keeps its
                    // old finishedAt.
                    System.currentTimeMillis() / 1000
                } else {
                    book.card!!.finishedAt
                }

                // The copied card refreshes only accessedAt and finishedAt. isHidden and state are
                // not written into the card here but are passed to the repository as separate
                // arguments.
                val card = book.card!!.copy(
                    accessedAt = System.currentTimeMillis() / 1000,
                    finishedAt = finishedAt
                )
                // For a serial, the episodes are fetched by the parent uuid and episode count, and
                // all of them are updated together with the parent.
                if (book.sourceType == "serial") {
                    serialRepository.getEpisodesByParentUuid(book.uuid, book.episodesCount)
                        .flatMap { episodes ->
                            val bookWithNewCard = book.copy(card = card)
                            val episodesWithNewCards = episodes.map {
                                // An episode with no card stays without one, because card?.copy
                                // yields null.
                                it.copy(card = it.card?.copy(
                                    accessedAt = System.currentTimeMillis() / 1000,
                                    finishedAt = finishedAt))
                            }

                            bookRepository.changeLibraryCardStateForSerial(bookWithNewCard,
                                                                           episodesWithNewCards,
                                                                           state,
                                                                           isHidden)
                        }
                        .doOnSuccess { editedBook ->
                            if (runDownloaderOnChangeState) downloadUsecase.replaceBook(book, editedBook)
                        }
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .doOnError {
                            if (Logger.Priority.ERROR >= Logger.minPriority) Logger.log(Logger.Priority.ERROR, TAG, "execute(): bookUuid = ${book.uuid}, isHidden = $isHidden, state = $state", it)
                        }
                } else {
                    // Same flow as the serial branch without episodes. replaceBook gets the
                    // pre-change book and the edited result, and is skipped when
                    // runDownloaderOnChangeState is false.
                    bookRepository.changeLibraryCardState(book = book.copy(card = card), isHidden = isHidden, state = state)
                        .doOnSuccess { editedBook ->
                            if (runDownloaderOnChangeState) downloadUsecase.replaceBook(book, editedBook)
                        }
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .doOnError {
                            // The error is logged and still passed on to the subscriber.
                            if (Logger.Priority.ERROR >= Logger.minPriority) Logger.log(Logger.Priority.ERROR, TAG, "execute(): bookUuid = ${book.uuid}, isHidden = $isHidden, state = $state", it)
                        }
                }
            }
        }

    companion object {
        const val TAG = "ChangeBookStateUsecase"
    }
}
