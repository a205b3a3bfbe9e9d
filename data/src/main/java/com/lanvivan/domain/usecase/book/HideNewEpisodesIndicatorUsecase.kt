/*
 * Clears a book's progress in the Room BookRepository to hide its new-episodes indicator, running
 * the work on the RxJava io scheduler and logging any error.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class HideNewEpisodesIndicatorUsecase @Inject constructor(private val bookRepository: com.lanvivan.domain.room.repository.BookRepository){

    /**
     * No observeOn is applied, so completion or error arrives on an io thread; doOnError logs but
     * still passes the error on.
     */
    fun hideNewEpisodesIndicator(book: Book): Completable =
            bookRepository.clearBookProgress(book)
                    .subscribeOn(Schedulers.io())
                    .doOnError { e -> logDocumentContentError(book, e) }

    private fun logDocumentContentError(book: Book, e: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "HideNewEpisodesIndicatorUsecase", "execute(): $book", e)
        }
    }

    companion object {
    }

}
