/*
 * Removes a book from the user's library. A book that is already not readable is returned
 * unchanged with a warning. A readable book is saved through the repository with one fewer reader.
 * On success, the download usecase gets both the original and the saved book so it can replace its
 * entry. Failures are logged and passed on to the subscriber.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.max
import rx.Scheduler
import rx.Single

class RemoveBookUsecase @Inject constructor(private val repository: BookRepository,
                                            private val downloadUsecase: DownloadUsecase,
                                            @Named("subscription") observeScheduler: Scheduler,
                                            @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(
        observeScheduler = observeScheduler,
        subscribeScheduler = subscribeScheduler
) {

    fun execute(book: Book): Single<Book> {
        // A book that is not readable is treated as already removed, so no repository call is
        // made.
        if (!book.isReadable) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "execute(): book already is not in library: $book", null)
            }
            return Single.just(book)
                    .observeOn(observeScheduler)
        } else {
            val bookForRemove = book.run {
                // The count is floored at zero: 3 becomes 2, while 0 stays 0 rather than becoming
                // -1.
                copy(readersCount = max(0, readersCount - 1))
            }
            return repository.removeBookFromLibrary(bookForRemove)
                    .subscribeOn(subscribeScheduler)
                    .doOnSuccess { savedBook -> downloadUsecase.replaceBook(book, savedBook) }
                    .doOnError { error -> logExecuteError(book, error) }
                    .observeOn(observeScheduler)
        }
    }

    private fun logExecuteError(book: Book, error: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "execute(): bookUuid = ${book.uuid}", error)
        }
    }

    companion object {
        private const val TAG = "RemoveBookUsecase"
    }
}
