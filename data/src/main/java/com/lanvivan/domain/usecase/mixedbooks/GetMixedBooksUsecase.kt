/*
 * Exposes the user's books from MixedBooksRepository as RxJava 1 streams. Each one-shot Single
 * variant is built from the first emission of the matching Observable. Both injected schedulers
 * are the "subscription" one, so results are delivered on that scheduler rather than on a separate
 * observe scheduler. observeMySeledka reuses the IN_PROGRESS stream and reorders each emission by
 * latest card update.
 */
package com.lanvivan.domain.usecase.mixedbooks

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler
import rx.Single

class GetMixedBooksUsecase @Inject constructor(
    private val repository: MixedBooksRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun getMyBooks(subset: MixedBooksRepository.Subset): Single<List<IBook>> {
        // first() takes one list and then unsubscribes; an upstream that completes without
        // emitting makes first() fail with NoSuchElementException.
        return observeMyBooks(subset).first().toSingle()
    }

    fun observeMyBooks(subset: MixedBooksRepository.Subset): Observable<List<IBook>> {
        return repository.observeMyBooks(subset)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }

    fun getMySeledka(limit: Int?): Single<List<IBook>> {
        return observeMySeledka(limit).first().toSingle()
    }

    fun observeMySeledka(limit: Int?): Observable<List<IBook>> {
        return repository.observeMyBooks(MixedBooksRepository.Subset.IN_PROGRESS)
            .subscribeOn(subscribeScheduler)
            .map {
                // Books without a card sort as updatedAt 0, which places them last. For example,
                // updatedAt 300, then none, then 100 becomes 300, 100, none. A null limit keeps
                // every book, and a limit above the list size also keeps all of them.
                it.asSequence().sortedByDescending { book -> book.card?.updatedAt ?: 0L }
                    .let { orderedBooks ->
                        if (limit != null) orderedBooks.take(limit) else orderedBooks
                    }
                    .toList()
            }
            .observeOn(observeScheduler)
    }

    /**
     * Loads the user's IN_PROGRESS books from the start, with page and perPage set to 0.
     * Errors are logged and still passed downstream.
     */
    fun loadUserBooks(login: String): Single<List<IBook>> {
        return repository.getUserBooks(
            subset = MixedBooksRepository.Subset.IN_PROGRESS,
            login = login,
            page = 0,
            perPage = 0,
        )
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "getUserSeledka(): login = $login", it)
                }
            }
    }

    fun observeCountOf(subset: MixedBooksRepository.Subset): Observable<Int> {
        return repository.observeCountOf(subset)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }

    companion object {
        private const val TAG = "GetMixedBooksUsecase"
    }
}
