/*
 * Wraps an audiobook repository in reactive calls for lists, single books and live card state,
 * running work on the schedulers given to the base usecase. getList can answer page 1 of a search
 * or user list from a PagedList passed at construction before it calls the repository.
 * getAudiobook joins a book with its showcase navigation. The Rx paths log errors at ERROR
 * priority and still pass them to the subscriber.
 */
package com.lanvivan.domain.usecase.audiobook

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.OrderDirection
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.SortType
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.repository.ShowcaseNavigationType
import com.lanvivan.domain.repository.ShowcaseRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.PagedList

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import rx.Scheduler
import rx.Single

/**
 * The last two parameters are optional answers for the first page in getList: a non-null search
 * result, or a non-empty user list, skips the repository call for page 1.
 */
@Singleton
class GetAudiobooksUsecase(
        private val repository: AudiobookRepository,
        private val showcaseRepository: ShowcaseRepository?,
        observeScheduler: Scheduler,
        subscribeScheduler: Scheduler,
        private val searchedAudiobooks: SearchResult.ItemImpl.Audiobooks?,
        private val cachedUserAudiobooks: PagedList<*>?
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Injection uses this constructor, which passes null for both cached lists, so every getList
     * call on an injected instance reaches the repository.
     */
    @Inject
    constructor(
            repository: AudiobookRepository,
            showcaseRepository: ShowcaseRepository?,
            @Named("subscription") observeScheduler: Scheduler,
            @Named("subscription") subscribeScheduler: Scheduler
    ) : this(repository, showcaseRepository, observeScheduler, subscribeScheduler, null, null)

    /**
     * Always asks for page 0 of the MY list, sorted by popularity in descending order; unlike the
     * other Rx methods it sets no observeOn.
     */
    fun getBooks(subset: MixedBooksRepository.Subset): Single<List<Audiobook>> =
            repository.getAudiobooks(
                    AudiobookRepository.Params(AudiobookRepository.ListKind.MY, subset = subset.forAudiobooks),
                    0,
                    SortType.POPULAR.type,
                    OrderDirection.DESC.type
            )
                    .map { it as List<Audiobook> }
                    .subscribeOn(subscribeScheduler)
                    .doOnError {
                        // Logging is skipped when the logger's minimum priority is above ERROR,
                        // but the error still reaches the subscriber.
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, TAG, "getBooks(): $subset", it)
                        }
                    }

    fun getList(params: AudiobookRepository.Params, page: Int = 1, orderBy: String, orderDirection: String): Single<PagedList<Audiobook>> {
        // Only page 1 of a search uses the cached result; later pages, or a missing cache, fall
        // through to the repository.
        if (params.kind == AudiobookRepository.ListKind.SEARCH) {
            if(page == 1 && searchedAudiobooks != null)
            return Single.just<PagedList<Audiobook>>(searchedAudiobooks).observeOn(observeScheduler)
        }
        if (params.kind == AudiobookRepository.ListKind.USER) {
            // An empty cached user list counts as absent, so the first page is fetched again.
            if (page == 1 && cachedUserAudiobooks != null && !cachedUserAudiobooks.isEmpty())
                return Single.just(cachedUserAudiobooks as PagedList<Audiobook>).observeOn(observeScheduler)
        }
        return repository.getAudiobooks(params, page, orderBy, orderDirection)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "getList(): params = $params, page = $page", it)
                    }
                }
    }

    fun observeAudiobookWithCardUpdates(initialAudiobook: Audiobook): Flow<Audiobook> {
        return repository.observeCardByAudiobookId(initialAudiobook.uuid)
            .map { card ->
                val initialReading = if (initialAudiobook.isReadable) 1 else 0
                val newReading = if (card != null) 1 else 0
                // Adjusts the count by the change in this book's own reading state: a readable
                // book with 5 listeners whose card becomes null gives 5 + (0 - 1) = 4, and the
                // floor of 0 keeps the count from going negative.
                val recalculatedListeners = maxOf(0, initialAudiobook.listenersCount + (newReading - initialReading))

                initialAudiobook.copy(
                    card = card,
                    listenersCount = recalculatedListeners
                )
            }
    }

    fun getAudiobook(audiobookUuid: String): rx.Observable<Audiobook> {
        val audiobook = repository.getAudiobookFromLocalRemote(audiobookUuid)
        val showcaseNavigation = showcaseRepository
                ?.getShowcaseNavigationByResourse(ShowcaseNavigationType.AUDIOBOOKS, audiobookUuid)?.toObservable()
        // combineLatest emits only after both sources have emitted once, then again whenever
        // either emits, each time copying the latest book with the latest navigation.
        return rx.Observable.combineLatest(audiobook, showcaseNavigation) { book, navigation ->
            book.copy(showcaseNavigations = navigation)
        }.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "getAudiobook(): audiobookUuid = $audiobookUuid", it)
                    }
                }
    }

    companion object {
        private const val TAG = "GetAudiobooksUsecase"
    }
}
