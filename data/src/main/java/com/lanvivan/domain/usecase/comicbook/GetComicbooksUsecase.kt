/*
 * Serves paged comicbook lists and single comicbooks by wrapping ComicbookRepository calls in Rx
 * streams that subscribe on one scheduler and deliver on another. getList checks params first. It
 * may then answer the first page of a search or user list from results passed into the primary
 * constructor, and otherwise asks the repository for a page of 20. getComicbook pairs the
 * repository's comicbook stream with showcase navigations for the same uuid and copies them into
 * each emitted Comicbook. Invalid params and repository errors are logged at ERROR level, and only
 * when Logger.minPriority allows that level.
 */
package com.lanvivan.domain.usecase.comicbook

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.repository.ComicbookRepository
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
class GetComicbooksUsecase(
    private val repository: ComicbookRepository,
    private val showcaseRepository: ShowcaseRepository?,
    observeScheduler: Scheduler,
    subscribeScheduler: Scheduler,
    private val searchedComicbooks: SearchResult.ItemImpl.Comicbooks?,
    private val cachedUserComicbooks: PagedList<Comicbook>?,
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    @Inject
    constructor(
        repository: ComicbookRepository,
        showcaseRepository: ShowcaseRepository?,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler,
    ) : this(repository, showcaseRepository, observeScheduler, subscribeScheduler, null, null)

    /**
     * Returns [Comicbook]s by [ComicbookRepository.Params] and page.
     * The first page of search and user lists is served from the cached results when they are present.
     *
     * @param params params of [Comicbook]s.
     * @param page current page for pagination.
     *
     * @return [Single] with the [Comicbook]s, or an error if params are invalid.
     */
    fun getList(
        params: ComicbookRepository.Params,
        page: Int = 1,
        orderBy: String,
        orderDirection: String
    ): Single<*> {
        // Invalid params fail at once without touching the repository, and the error is logged
        // only when a subscriber receives it.
        if (!params.isValid()) {
            return Single.error<Any>(IllegalArgumentException("Invalid params"))
                .doOnError { logListError(params, page, it) }
        }
        // A SEARCH list only needs non-null cached results, so an empty search result is still
        // served from the cache. Page 2 or later always reaches the repository.
        if (params.kind == ComicbookRepository.ListKind.SEARCH && page == 1 && searchedComicbooks != null) {
            return Single
                .just(searchedComicbooks)
                .observeOn(observeScheduler)
        }
        // A USER list must also be non-empty: with kind USER, page 1 and an empty cached list, the
        // call falls through to getComicbooks(params, 1, 20, orderBy, orderDirection).
        if (params.kind == ComicbookRepository.ListKind.USER && page == 1 && !cachedUserComicbooks.isNullOrEmpty()) {
            return Single
                .just(cachedUserComicbooks)
                .observeOn(observeScheduler)
        }
        // Page size is fixed at 20, and the order values are forwarded unchanged.
        return repository
            .getComicbooks(params, page, 20, orderBy, orderDirection)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { logListFailure(params, page, it) }
    }

    /**
     * Returns [Comicbook] by comicbook uuid.
     *
     * @param comicbookUuid uuid of [Comicbook].
     * @return [Observable] with [Comicbook] or error.
     */
    fun getComicbook(
        comicbookUuid: String,
        onlyFromLocal: Boolean = false,
        onlyFromRemote: Boolean = false
    ): Observable<*> {
        // Both flags set is contradictory, so the method logs a warning and emits a single null
        // instead of querying.
        if (onlyFromLocal && onlyFromRemote) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "getComicbook(): onlyFromLocal and onlyFromRemote are true", null)
            }
            return Observable.just(null).observeOn(observeScheduler)
        }
        // combineLatest emits only after both sources have emitted, and then again whenever either
        // one emits. Each result pairs the latest comicbook with the latest navigation list.
        return Observable
            .combineLatest(
                repository.getComicbook(comicbookUuid, onlyFromLocal, onlyFromRemote),
                // Observable with showcase navigations by comicbook uuid
                showcaseRepository
                    ?.getShowcaseNavigationByResourse(ShowcaseNavigationType.COMICBOOKS, comicbookUuid)
                    ?.toObservable()
            ) { comicbook: Comicbook, showcaseNavigations: List<ShowcaseNavigation> ->
                comicbook.copy(showcaseNavigations = showcaseNavigations)
            }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "getComicbook(): comicbookUuid = $comicbookUuid", it)
                }
            }
    }

    /**
     * Each helper compares the level with Logger.minPriority before building the message, so
     * filtered-out levels cost no string formatting.
     */
    companion object {
        private const val TAG = "GetComicbooksUsecase"

        private fun logListError(params: ComicbookRepository.Params, page: Int, throwable: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "getList(): params = $params, page = $page", throwable)
            }
        }

        private fun logListFailure(params: ComicbookRepository.Params, page: Int, throwable: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "getList(): params = $params, page = $page", throwable)
            }
        }
    }
}
