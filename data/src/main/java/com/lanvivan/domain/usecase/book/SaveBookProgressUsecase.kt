/*
 * Saves the reading progress stored on a library book's card. Validation happens lazily, at
 * subscription. A book that is not readable, or that has no card, gives an IllegalStateException
 * error instead of a save, and a warning is logged. A valid book is written through the repository
 * on the subscription scheduler, and the result arrives on the observe scheduler. Save failures
 * are logged together with the card's position.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class SaveBookProgressUsecase @Inject constructor(
        private val repository: BookRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(
        observeScheduler = observeScheduler,
        subscribeScheduler = subscribeScheduler
) {

    /**
     * defer re-runs the checks on each subscription, so they see the book's state at that moment
     * rather than when execute was called.
     */
    fun execute(book: Book): Single<*> = Single.defer { saveProgressIfValid(book) }

    private fun saveProgressIfValid(book: Book): Single<*> = when {
        // Readability is checked before the card, so an unreadable book with no card reports the
        // library error.
        !book.isReadable -> {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "execute(): book is not in library: $book", null)
            }
            Single.error<Any>(IllegalStateException("Book is not in library! Invoke AddBookUsecase before!"))
                    .observeOn(observeScheduler)
        }
        book.card == null -> {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "execute(): book card is null: $book", null)
            }
            Single.error<Any>(IllegalStateException("Unable to save null card to repository!"))
                    .observeOn(observeScheduler)
        }
        else -> {
            repository
                    .saveLibraryCardProgress(book)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError { error -> logSaveError(book, error) }
        }
    }

    /**
     * This is only reached from the branch that found the card non-null, and the !! reads rely on
     * that.
     */
    private fun logSaveError(book: Book, error: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(
                    priority,
                    TAG,
                    "execute(): bookUuid = ${book.uuid}" +
                            ", progress = ${book.card!!.progress}" +
                            ", fragment = ${book.card!!.fragment}" +
                            ", chapterUuid = ${book.card!!.chapterUuid}",
                    error
            )
        }
    }

    companion object {
        private const val TAG = "SaveBookProgressUsecase"
    }
}
