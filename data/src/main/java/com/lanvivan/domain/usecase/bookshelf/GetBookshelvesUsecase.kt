/*
 * Reads bookshelf data: paged lists, a live list of the user's own shelves, and a single shelf
 * combined with its showcase navigation entries. Each repository call runs on the subscription
 * scheduler and is delivered on the observe scheduler. Failures of the list and single-shelf calls
 * are logged at ERROR level before reaching the subscriber. An optional preloaded page of search
 * results can answer the first search request without the repository.
 */
package com.lanvivan.domain.usecase.bookshelf

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ShowcaseNavigationType
import com.lanvivan.domain.repository.ShowcaseRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.PagedList
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import rx.Observable
import rx.Scheduler
import rx.Single

@Singleton
class GetBookshelvesUsecase(
        private val repository: BookshelfRepository,
        private val showcaseRepository: ShowcaseRepository?,
        observeScheduler: Scheduler,
        subscribeScheduler: Scheduler,
        private val searchedBookshelves: PagedList<Bookshelf>?
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * This is the constructor used by injection. It passes null for the preloaded search results,
     * so instances built this way always query the repository.
     */
    @Inject
    constructor(
            repository: BookshelfRepository,
            showcaseRepository: ShowcaseRepository?,
            @Named("observe") observeScheduler: Scheduler,
            @Named("subscription") subscribeScheduler: Scheduler
    ) : this(repository, showcaseRepository, observeScheduler, subscribeScheduler, null)

    companion object {
        private const val TAG = "GetBookshelvesUsecase"
    }

    fun getList(params: BookshelfRepository.Params, page: Int = 1): Single<PagedList<Bookshelf>> {
        // The first page of a search is served from the preloaded results when present
        return searchedBookshelves.takeIf { params.kind == BookshelfRepository.ListKind.SEARCH && page == 1 }?.let {
            // The preloaded page needs no background work, so only observeOn is applied and no
            // error logging is attached.
            Single.just(it)
                    .observeOn(observeScheduler)
        } ?: run {
            repository.getBookshelves(params, page)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, TAG, "getList(): params = $params, page = $page", it)
                        }
                    }
        }
    }

    fun observeMyBookshelves(): Observable<List<Bookshelf>> {
        return repository.observeMyBookshelves()
                .map { it as List<Bookshelf> }
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
    }

    fun getBookshelf(bookshelfUuid: String): Single<Bookshelf> {
        return repository.getBookshelf(bookshelfUuid)
                .zipWith(showcaseRepository?.getShowcaseNavigationByResourse(ShowcaseNavigationType.BOOKSHELVES, bookshelfUuid)) { bookshelf, list ->
                    bookshelf.copy(showcaseNavigations = list)
                }
                .subscribeOn(subscribeScheduler)
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "getBookshelf(): uuid = $bookshelfUuid", it)
                    }
                }
                .observeOn(observeScheduler)
    }
}
