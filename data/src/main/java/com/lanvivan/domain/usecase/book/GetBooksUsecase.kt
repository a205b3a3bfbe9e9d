/*
 * Loads book lists and single books through BookRepository, applying the schedulers held by
 * BaseUsecase and logging each failure through Logger. getBooks picks one of four paths by list
 * kind and page: a cached search result, a cached user list, a bookshelf request whose language is
 * swapped for a key from languageKeys, or a plain repository request. getBook can merge a book
 * with its showcase navigation from ShowcaseRepository. The two optional caches are fixed at
 * construction and are never refreshed here.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.repository.BookRepository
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

/**
 * The primary constructor can take the two optional caches, but only the secondary constructor is
 * marked for injection, so injected instances always have both caches null and always reach the
 * repository.
 */
@Singleton
class GetBooksUsecase(
        private val repository: BookRepository,
        private val showcaseRepository: ShowcaseRepository?,
        observeScheduler: Scheduler,
        subscribeScheduler: Scheduler,
        private val searchedBooks: SearchResult.ItemImpl.Books?,
        private val cachedUserBooks: PagedList<Book>?
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Passes null for searchedBooks and cachedUserBooks, which turns off both cached branches of
     * getBooks.
     */
    @Inject
    constructor(
            repository: BookRepository,
            showcaseRepository: ShowcaseRepository?,
            @Named("observe") observeScheduler: Scheduler,
            @Named("subscription") subscribeScheduler: Scheduler
    ) : this(repository, showcaseRepository, observeScheduler, subscribeScheduler, null, null)

    /**
     * Returns Single<*> because the branches emit different types: the cached search item, the
     * cached PagedList, or whatever the repository yields. Branches are tested in order, so a
     * SEARCH request on page 1 with a cache never touches the repository.
     */
    fun getBooks(
        params: BookRepository.Params,
        page: Int = 1,
        perPage: Int = 20,
        orderBy: String,
        orderDirection: String
    ): Single<*> =
            if (params.kind == BookRepository.ListKind.SEARCH && page == 1 && searchedBooks != null) {
                // Emits the cached object at once; there is no subscribeOn here because no work
                // has to be moved off the caller's thread.
                Single.just(searchedBooks).observeOn(observeScheduler)
            } else if (params.kind == BookRepository.ListKind.USER && page == 1 && cachedUserBooks != null && !cachedUserBooks.isEmpty()) {
                // An empty user cache is treated as missing, so a USER request for page 1 with no
                // cached books falls through to the last branch.
                Single.just(cachedUserBooks).observeOn(observeScheduler)
            } else if(params.kind == BookRepository.ListKind.BOOKSHELF) {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "GetBooksUsecase", "repository.getBooks(params, page, perPage 2 ", null)
                }
                // Unknown or missing languages fall back to "en"
                val key = params.lang?.lowercase() ?.takeIf {
                    languageKeys.containsKey(it)
                } ?: "en"
                // The copy sends the mapped value from languageKeys in place of the language code;
                // all other params fields pass through unchanged.
                repository.getBooks(params.copy(lang = languageKeys[key]), page, perPage, orderBy, orderDirection)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError { e -> logBookshelfError(params, page, e) }
            } else {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "GetBooksUsecase", "repository.getBooks(params, page, perPage", null)
                }
                repository.getBooks(params, page, perPage, orderBy, orderDirection)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError { e -> logBooksError(params, page, e) }
            }

    /**
     * Emits the book from the repository, optionally combined with its showcase navigation.
     * Setting both onlyFromLocal and onlyFromRemote is refused and yields a single null.
     */
    fun getBook(
            bookUuid: String,
            onlyFromLocal: Boolean = false,
            onlyFromRemote: Boolean = false,
            withShowcase: Boolean = true
    ): Observable<Book?> {
        if (onlyFromLocal && onlyFromRemote) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "GetBooksUsecase", "getBook(): onlyFromLocal and onlyFromRemote are true", null)
            }
            // Returns early, so the repository is never asked when the two flags conflict.
            return Observable.just<Book?>(null).observeOn(observeScheduler)
        }
        val book = if (withShowcase) {
            // combineLatest emits only after both sources have emitted, and then again each time
            // either one emits, each time copying the latest book with the latest navigation.
            Observable.combineLatest(
                    repository.getBook(bookUuid, onlyFromLocal, onlyFromRemote),
                    showcaseRepository?.getShowcaseNavigationByResourse(ShowcaseNavigationType.BOOKS, bookUuid)?.toObservable(),
                    { bookResponse, showcaseNavigation ->
                        bookResponse.copy(showcaseNavigations = showcaseNavigation)
                    }
            )
        } else {
            repository.getBook(bookUuid, onlyFromLocal, onlyFromRemote)
        }
        // doOnError only logs; the error still reaches the subscriber.
        return book
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError { e ->
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "GetBooksUsecase", "getBook(): bookUuid = $bookUuid", e)
                    }
                }
    }

    companion object {

        /**
         * A getter with a body, so a new map is built on every access; getBooks reads it twice per
         * bookshelf call.
         */
        private val languageKeys : Map<String, String>
            get()  = mapOf(
                "ru" to "NFVL3vaf",
                "da" to "ymuO5iA9",
                "en" to "KrGyAIe3",
                "id" to "emI69RAP",
                "es" to "csZaFYRC",
                "nl" to "L8lsf7kV",
                "az" to "ukMCt9nO",
                "sv" to "m45FUZEs",
                "tr" to "lIyV0JSZ",
                "sr" to "ETNztXyu"
            )
    }

    /**
     * Logs failures from the non-bookshelf repository path with the request params and page.
     */
    private fun logBooksError(params: BookRepository.Params, page: Int, e: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "GetBooksUsecase", "getBooks(): params = $params, page = $page", e)
        }
    }

    /**
     * Used only by the bookshelf branch; it logs the caller's original params, not the copy with
     * the mapped language.
     */
    private fun logBookshelfError(params: BookRepository.Params, page: Int, e: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "GetBooksUsecase", "getBooks(): params = $params, page = $page", e)
        }
    }
}
