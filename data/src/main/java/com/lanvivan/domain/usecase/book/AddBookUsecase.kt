/*
 * Adds a book to the library as an Rx Single. addBook rejects unpublished books and lets an
 * already readable book through only when its card already has the requested hidden flag and
 * state. Otherwise addNewBook routes by source type to a plain repository add or to addSerialBook,
 * which first resolves episodes when none are passed. Successful adds are tracked in analytics and
 * passed to the download use case, and any failure is logged with the call's arguments before it
 * reaches the subscriber.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard.State
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.SerialRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.utils.analytics.Analytics
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class AddBookUsecase @Inject constructor(
    private val repository: BookRepository,
    private val analytics: Analytics,
    private val downloadUsecase: DownloadUsecase,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler,
    private val serialRepository: SerialRepository
) : BaseUsecase(
    observeScheduler,
    subscribeScheduler
) {

    fun addBook(
        book: Book,
        isHidden: Boolean = false,
        state: State = State.PENDING,
        fromBookshelfUuid: String? = null,
        isAutoAdded: Boolean = false,
        episodes: List<Book> = emptyList()
    ): Single<Book> {
        // Branches are checked in order, so an unpublished book fails even if it is readable, and
        // a readable book counts as already added.
        val single: Single<Book> = when {
            !book.isPublished -> Single.error(IllegalStateException("Can't add unavailable book."))
            book.isReadable -> {
                val card = book.card
                // Example: a card with isHidden = true and state PENDING, called with the
                // defaults, goes to the error branch because the hidden flags differ.
                if (card != null && card.isHidden == isHidden && card.state == state) {
                    val priority = Logger.Priority.WARNING
                    // The priority check skips the log call when warnings are filtered out.
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "book already is in library with same state.", null)
                    }
                    Single.just(book)
                } else {
                    Single.error(
                        IllegalStateException(
                            "This book already is in library, but state differs, use ChangeBookStateUsecase."
                        )
                    )
                }
            }

            else -> {
                addNewBook(book, isHidden, state, fromBookshelfUuid, isAutoAdded, episodes)
            }
        }
        // doOnError wraps every branch, including the immediate Single.error cases, so each
        // failure is logged before the scheduling operators apply to the whole chain.
        return single
            .doOnError { error ->
                logAddError(book, isHidden, state, fromBookshelfUuid, isAutoAdded, error)
            }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }

    private fun addNewBook(
        book: Book,
        isHidden: Boolean,
        state: State,
        fromBookshelfUuid: String?,
        isAutoAdded: Boolean,
        episodes: List<Book>
    ): Single<Book> {
        // Only the sourceType values "html" and "serial" can be added; any other value fails with
        // IllegalArgumentException.
        val single: Single<Book> = when (book.sourceType) {
            "html" ->
                repository.addBookToLibrary(
                    book = book,
                    isHidden = isHidden,
                    state = state,
                    fromBookshelfUuid = fromBookshelfUuid
                )

            "serial" -> addSerialBook(book, isHidden, state, fromBookshelfUuid, episodes)

            else -> Single.error(IllegalArgumentException("Book with source_type = ${book.sourceType} can't be added."))
        }
        // These side effects run only on success: analytics receives the stored result, and the
        // download use case gets both the passed book and that result.
        return single.doOnSuccess { result ->
            analytics.trackBookAddedToBookshelf(result, isAutoAdded)
            downloadUsecase.replaceBook(book, result)
        }
    }

    private fun addSerialBook(
        book: Book,
        isHidden: Boolean,
        state: State,
        fromBookshelfUuid: String?,
        episodes: List<Book>,
    ): Single<Book> {
        // The lambda's episodes shadows the parameter, so the repository receives the resolved
        // list rather than the caller's possibly empty one.
        return resolveEpisodes(book, episodes).flatMap { episodes ->
            repository.addSerialToLibrary(
                book,
                episodes,
                isHidden,
                state,
                fromBookshelfUuid,
                null
            ).map { list ->
                // the last serial in the result, or the original book when none is returned
                list.lastOrNull { it.sourceType == "serial" } ?: book
            }
        }
    }

    private fun resolveEpisodes(
        serial: Book,
        episodes: List<Book>
    ): Single<List<Book>> {
        // An empty list triggers a lookup by the serial's uuid and episode count, reading only
        // local data; a non-empty list is used as given.
        return if (episodes.isEmpty()) {
            serialRepository.getEpisodesByParentUuid(
                parentUuid = serial.uuid,
                serialEpisodesCount = serial.episodesCount,
                onlyFromLocal = true
            )
        } else {
            Single.just(episodes)
        }
    }

    /**
     * Logs at ERROR with all addBook arguments in the message and the throwable attached, skipping
     * the call when ERROR is below the logger's minimum.
     */
    private fun logAddError(
        book: Book,
        isHidden: Boolean,
        state: State,
        fromBookshelfUuid: String?,
        isAutoAdded: Boolean,
        error: Throwable
    ) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                TAG,
                "bookUuid = ${book.uuid}, isHidden = $isHidden, state = $state, fromBookshelfUuid = $fromBookshelfUuid, isAutoAdded = $isAutoAdded",
                error
            )
        }
    }


    companion object {
        private const val TAG = "AddBookUsecase"
    }
}
