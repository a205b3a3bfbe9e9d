/*
 * Flips a book's wishlist flag optimistically: the stream first emits a copy with the flag
 * inverted, then the book returned by the repository. If the repository call fails, the unchanged
 * original book is emitted so subscribers see the old value again, followed by the error, which is
 * logged.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler
import rx.Single

class ChangeInWishlistStateUsecase @Inject constructor(
    repository: BookRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler,  subscribeScheduler) {

    private val bookRepository: BookRepository = repository

    fun toggle(book: Book): Observable<Book> {
        // The repository receives the original book, not the flipped copy, and concatWith makes
        // the optimistic copy come out first.
        return Observable.just(book.copy(isInWishlist = !book.isInWishlist))
            .concatWith(bookRepository.changeInWishlistState(book).toObservable())
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .onErrorResumeNext { Single.just(book).concatWith(Single.error(it)) }
            .doOnError {
                if (Logger.Priority.ERROR >= Logger.minPriority) Logger.log(Logger.Priority.ERROR, TAG, "toggle(): book = $book", it)
            }
    }

    companion object {
        const val TAG = "ChangeInWishlistStateUsecase"
    }
}
