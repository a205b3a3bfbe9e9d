/*
 * Serves episode lists and counts for a serial, reading from the local book store, the remote
 * serial store, or both. The choice depends on two nullable flags passed to
 * getEpisodesByParentUuid. Setting both flags yields an empty page. Local-only converts stored
 * book and card pairs. Remote-only fetches one page, or every page when ignorePaging is set. The
 * default reads local first and asks the remote store for the requested page only when too few
 * episodes are stored. Remote models whose conversion throws are logged and dropped instead of
 * failing the page, and the remaining methods each delegate to one store.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.mapper.LibraryCardMapper
import com.lanvivan.data.mapper.toBook
import com.lanvivan.data.remote.results.toDomain
import com.lanvivan.data.remote.store.SerialStoreRemote
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Variants
import com.lanvivan.domain.room.repository.SerialRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.math.min

/**
 * Keeps no state of its own, so every call builds a fresh Single from the two stores.
 */
class SerialRepositoryImpl(
        private val remoteStore: SerialStoreRemote,
        private val localStore: BookStoreLocal
) : SerialRepository {

    override fun getEpisodesByParentUuid(
            parentUuid: String,
            serialEpisodesCount: Int?,
            onlyFromLocal: Boolean?,
            onlyFromRemote: Boolean?,
            page: Int,
            perPage: Int,
            ignorePaging: Boolean
    ): Single<PagedList<Book>> = when {
        // Conflicting flags are not an error: the caller gets an empty page flagged false after a
        // warning is logged.
        onlyFromLocal == true && onlyFromRemote == true -> {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority()) {
                Logger.log(priority, "SerialRepository", "getEpisodesByParentUuid: onlyFromLocal and onlyFromRemote are true", null)
            }
            Single.just(emptyList<Book>().toPagedList(false))
        }
        // Reached when onlyFromLocal is true and onlyFromRemote is null or false; the both-true
        // case was already taken above.
        onlyFromLocal == true && onlyFromRemote != true -> localStore.getEpisodesByParentUuid(parentUuid)
                .map { list ->
                    val books = list.map { pair -> pair.bookEntity.toBook(pair.cardEntity) }
                    val size = list.size
                    if (size != books.size) {
                        val priority = Logger.Priority.WARNING
                        if (priority >= Logger.minPriority()) {
                            Logger.log(priority, "logFiltered()", "filtered ${size - books.size} elements of type ${Book::class}", null)
                        }
                    }
                    // The stored pair count is passed along, and the flag that remote branches set
                    // to perPage == list.size is false here.
                    books.toPagedList(false, list.size)
                }
                .doOnSuccess {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority()) {
                        Logger.log(priority, "SerialRepository", "getEpisodesByParentUuid: $parentUuid: return from local ${it.size} items", null)
                    }
                }
        onlyFromLocal != true && onlyFromRemote == true -> {
            // With ignorePaging the caller's page and perPage are not used; every page is fetched
            // at BOOK_EPISODES_PER_PAGE instead.
            if (ignorePaging) {
                getEpisodesFromRemoteIgnorePaging(parentUuid)
            } else {
                remoteStore.getBookEpisodes(parentUuid, page, perPage)
                        .map { list ->
                            val books = list.mapNotNull { model ->
                                try {
                                    // A model whose toBook throws is logged at ERROR and turned
                                    // into null, so mapNotNull drops it while the rest of the page
                                    // still arrives.
                                    model.toBook()
                                } catch (e: Throwable) {
                                    val priority = Logger.Priority.ERROR
                                    if (priority >= Logger.minPriority()) {
                                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                                    }
                                    null
                                }
                            }
                            val size = list.size
                            if (size != books.size) {
                                val priority = Logger.Priority.WARNING
                                if (priority >= Logger.minPriority()) {
                                    Logger.log(priority, "logFiltered()", "filtered ${size - books.size} elements of type ${Book::class}", null)
                                }
                            }
                            // The flag compares perPage with the raw response size, counted before
                            // failed conversions are dropped. So a full page of 20 with 2 bad
                            // models still reports true.
                            books.toPagedList(perPage == list.size)
                        }
                        .doOnSuccess {
                            val priority = Logger.Priority.DEBUG
                            if (priority >= Logger.minPriority()) {
                                Logger.log(priority, "SerialRepository", "getEpisodesByParentUuid: $parentUuid: return from remote ${it.size} items", null)
                            }
                        }
            }
        }
        else -> localStore.getEpisodesByParentUuid(parentUuid)
                .map { it.map { pair -> pair.bookEntity.toBook(pair.cardEntity) } }
                .doOnSuccess {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority()) {
                        Logger.log(priority, "SerialRepository", "getEpisodesByParentUuid: $parentUuid: return from local ${it.size} items", null)
                    }
                }
                .flatMap {
                    // Fallback rule, for example: serialEpisodesCount 12 and perPage 20 give min
                    // 12, so 11 stored episodes trigger a remote fetch while 12 or more are
                    // returned from local. A null count or perPage 0 gives min 0, and a size is
                    // never below 0, so local wins.
                    if (it.size < min(serialEpisodesCount ?: 0, perPage)) {
                        // The remote page replaces the local list rather than being merged with
                        // it.
                        remoteStore.getBookEpisodes(parentUuid, page, perPage)
                                .map { list ->
                                    val books = list.mapNotNull { model ->
                                        try {
                                            model.toBook()
                                        } catch (e: Throwable) {
                                            val priority = Logger.Priority.ERROR
                                            if (priority >= Logger.minPriority()) {
                                                Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                                            }
                                            null
                                        }
                                    }
                                    val size = list.size
                                    if (size != books.size) {
                                        val priority = Logger.Priority.WARNING
                                        if (priority >= Logger.minPriority()) {
                                            Logger.log(priority, "logFiltered()", "filtered ${size - books.size} elements of type ${Book::class}", null)
                                        }
                                    }
                                    books.toPagedList(perPage == list.size)
                                }
                                .doOnSuccess {
                                    val priority = Logger.Priority.DEBUG
                                    if (priority >= Logger.minPriority()) {
                                        Logger.log(priority, "SerialRepository", "getEpisodesByParentUuid: $parentUuid: return from remote ${it.size} items", null)
                                    }
                                }
                    } else {
                        Single.just(it.toPagedList(false, it.size))
                    }
                }
    }

    /**
     * Counts only from the local store; each domain state is converted through LibraryCardMapper
     * before the query.
     */
    override fun getEpisodesWithCardsCountByParentUuid(
            parentUuid: String,
            states: List<ICard.State>
    ): Single<Int> = localStore.getEpisodesWithCardsCountByParentUuid(parentUuid, states.map { LibraryCardMapper.domainStateToModel(it) })
            .doOnSuccess {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, "SerialRepository", "getEpisodesCountByParentUuid: $parentUuid: return from local ${it}", null)
                }
            }

    // Loads pages one after another until an empty page arrives and merges them into one list
    private fun getEpisodesFromRemoteIgnorePaging(parentUuid: String): Single<PagedList<Book>> {
        // Pages are numbered from 1. concatMap subscribes to one request at a time in order, so
        // page n+1 is requested only after page n has completed.
        return Observable.range(1, Int.MAX_VALUE)
                .concatMap {
                    remoteStore.getBookEpisodes(parentUuid, it, BOOK_EPISODES_PER_PAGE)
                            .map { list ->
                                val books = list.mapNotNull { model ->
                                    try {
                                        model.toBook()
                                    } catch (e: Throwable) {
                                        val priority = Logger.Priority.ERROR
                                        if (priority >= Logger.minPriority()) {
                                            Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                                        }
                                        null
                                    }
                                }
                                val size = list.size
                                if (size != books.size) {
                                    val priority = Logger.Priority.WARNING
                                    if (priority >= Logger.minPriority()) {
                                        Logger.log(priority, "logFiltered()", "filtered ${size - books.size} elements of type ${Book::class}", null)
                                    }
                                }
                                // Each page's flag is overwritten by the reduce below, so only its
                                // list contents reach the caller.
                                books.toPagedList(BOOK_EPISODES_PER_PAGE == list.size)
                            }
                            .toObservable()
                }
                .takeUntil { it.isEmpty() }
                .reduce { list, other -> (list + other).toPagedList(false) }
                .toSingle()
    }

    override fun getEpisodesByBookUuid(bookUuid: String, variantsType: String): Single<Variants> =
            remoteStore.getBookVariants(bookUuid, variantsType)
                    .map { it.toDomain() }

    /**
     * Returns the full Variants from getAudiobookVariants rather than a number, mapped the same
     * way as the method above.
     */
    override fun getEpisodesCountByBookUuid(bookUuid: String, variantsType: String): Single<Variants> =
            remoteStore.getAudiobookVariants(bookUuid, variantsType)
                    .map { it.toDomain() }

    companion object {
        /**
         * Fixed page size used only by the ignore-paging loop, independent of any perPage a caller
         * passes.
         */
        const val BOOK_EPISODES_PER_PAGE = 50
    }
}
