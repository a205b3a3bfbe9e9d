/*
 * Moves bookshelf data between a remote store, a local store, a search repository and an activity
 * feed API, and returns domain Bookshelf values. Remote results that create, edit, delete or list
 * the user's own bookshelves are also written to the local store, so local observers see the
 * change. Paged reads ask for 20 items per page, and a page with exactly 20 raw items is taken to
 * mean another page may follow. Elements that fail to map are dropped one by one through
 * mapNotNullSafely, so one bad element does not fail the whole list, and logFiltered reports how
 * many were lost.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toCompletableV2
import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.data.local.store.BookshelfStoreLocal
import com.lanvivan.data.mapper.toBookshelf
import com.lanvivan.data.mapper.toBookshelfEntity
import com.lanvivan.data.remote.model.BookshelfModel
import com.lanvivan.data.remote.rest.ActivityRestApi
import com.lanvivan.data.remote.store.BookshelfStoreRemote
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.data.utils.orThrow
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.room.repository.BookshelfRepository
import com.lanvivan.domain.room.repository.SearchRepository
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.RxHelpers
import com.lanvivan.domain.utils.toPagedList
import com.google.gson.reflect.TypeToken
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.ReplaySubject
import java.io.File

/**
 * Each dependency is used as is; the class keeps no state of its own between calls.
 */
internal class BookshelfRepositoryImpl(
    private val localStore: BookshelfStoreLocal,
    private val remoteStore: BookshelfStoreRemote,
    private val searchRepository: SearchRepository,
    private val activityApi: ActivityRestApi
) : BookshelfRepository {

    override fun fetchMyBookshelves(): Observable<List<Bookshelf>> {
        // The subject replays the page numbers it has received, so page 1, pushed before anyone
        // subscribes, still reaches the first subscriber.
        val page = ReplaySubject.create<Int>(1)

        // concatMap runs one request at a time; the next page number is pushed from inside the
        // previous page's success callback and waits until that request has finished.
        val observable = page.toFlowable(BackpressureStrategy.BUFFER).toObservable().concatMap {
            remoteStore.getMyBookshelves(it, 20).toSingleV2().doOnSuccess { bookshelves ->
                log(
                    Logger.Priority.INFO,
                    "BookshelfRepositoryImpl",
                    "fetchMyBookshelves(): bookshelves.size = " + bookshelves.size
                )

                // The local store is cleared only once page 1 has arrived, so shelves removed on
                // the server disappear locally, and a failed first request leaves the old data in
                // place.
                if (it == 1) {
                    localStore.deleteAllBlocking()
                }

                localStore.saveBlocking(bookshelves.mapNotNullSafely { it.toBookshelfEntity() })

                // Example: 45 shelves on the server give pages of 20, 20 and 5, and the short
                // third page completes the subject. With exactly 40, page 3 is still requested,
                // comes back empty and then completes the sync.
                if (bookshelves.size == 20) {
                    page.onNext(it + 1)
                } else {
                    log(Logger.Priority.INFO, "BookshelfRepositoryImpl", "fetchMyBookshelves(): sync completed")

                    page.onComplete()
                }
            }.toObservable()
        }.map { it.mapNotNullSafely { it.toBookshelf() }.logFiltered(it.size) }

        // No request is made here; the first fetch starts only when the returned Observable is
        // subscribed.
        page.onNext(1)
        return observable
    }

    override fun observeMyBookshelves(): Observable<PagedList<Bookshelf>> {
        // Emits a new list each time the local store emits, with no further page, since every
        // local row is already included.
        return localStore.observeMyBookshelves()
            .map { it.mapNotNullSafely { it.toBookshelf() }.toPagedList(false) }
    }

    override fun getBookshelf(bookshelfUuid: String): Single<Bookshelf> {

        // The local lookup comes first so a cached bookshelf can be returned without a network
        // call.
        val localResult = localStore.getById(bookshelfUuid)
            .map { it.toBookshelf().orThrow() }
            .doOnSuccess { bookshelf ->
                log(Logger.Priority.DEBUG, "BookshelfRepositoryImpl", "getBookshelf(): $bookshelfUuid: return from local $bookshelf")
            }

        val remoteResult = remoteStore.getBookshelf(bookshelfUuid).toSingleV2()
            .map { it.toBookshelf().orThrow() }
            .doOnSuccess {
                log(Logger.Priority.DEBUG, "BookshelfRepositoryImpl", "getBookshelf(): $bookshelfUuid: return from remote")
            }

        // firstOrError keeps only the first bookshelf the combined stream emits and fails if it
        // emits none.
        return RxHelpers.concatLocalRemoteMaybe(localResult, remoteResult).firstOrError()
    }

    override fun createBookshelf(title: String, annotation: String, state: Bookshelf.State, cover: File?): Single<Bookshelf> {
        // The created bookshelf is saved locally inside map, before the domain value is returned;
        // if the entity cannot be built, the Single fails instead of returning a result.
        return remoteStore.createBookshelf(title, annotation, state.remoteName(), cover).toSingleV2().map {
            localStore.saveBlocking(it.toBookshelfEntity().orThrow())
            it.toBookshelf().orThrow()
        }
    }

    override fun hasBookshelves(): Single<Boolean> {
        return localStore.hasBookshelves()
    }

    override fun editBookshelf(bookshelfUuid: String, title: String, annotation: String, state: Bookshelf.State, cover: File?): Single<Bookshelf> {
        return remoteStore.editBookshelf(bookshelfUuid, title, annotation, state.remoteName(), cover).toSingleV2().map {
            localStore.saveBlocking(it.toBookshelfEntity().orThrow())
            it.toBookshelf().orThrow()
        }
    }

    override fun deleteBookshelf(uuid: String): Completable {
        // The local row is removed only after the server confirms the deletion, so a failed remote
        // call leaves it in place.
        return remoteStore.deleteBookshelf(uuid).toCompletableV2().doOnComplete {
            localStore.deleteByIdBlocking(uuid)
        }
    }

    override fun getBookshelves(params: BookshelfRepository.Params, page: Int): Single<PagedList<Bookshelf>> {
        // In the remote branches, hasMore is computed from the raw page size before filtering. For
        // example, 20 items of which 2 fail to map give 18 bookshelves, but hasMore is still true.
        return when (params.kind) {
            // The page argument is ignored here, and every stored bookshelf comes back in one list
            // with no further page.
            BookshelfRepository.ListKind.LOCAL -> localStore.getAll().map { it.mapNotNullSafely { it.toBookshelf() }.logFiltered(it.size).toPagedList(false) }
            BookshelfRepository.ListKind.USER -> {
                val login = params.login
                // This check throws from getBookshelves itself when it is called, rather than
                // delivering the error through the returned Single.
                if (login.isNullOrEmpty()) throw IllegalArgumentException("Missing login for kind ${params.kind}")
                remoteStore.getUserBookshelves(login, page, 20).toSingleV2().map { it.mapNotNullSafely { it.toBookshelf() }.logFiltered(it.size).toPagedList(it.size == 20) }
            }
            BookshelfRepository.ListKind.MY_FOLLOWING,
            BookshelfRepository.ListKind.USER_FOLLOWING -> {
                val login = params.login
                if (login.isNullOrEmpty()) throw IllegalArgumentException("Missing login for kind ${params.kind}")
                remoteStore.getUserFollowingBookshelves(login, page, 20).toSingleV2().map { it.mapNotNullSafely { it.toBookshelf() }.logFiltered(it.size).toPagedList(it.size == 20) }
            }
            BookshelfRepository.ListKind.SECTION -> {
                val url = params.url
                if (url.isNullOrEmpty()) throw IllegalArgumentException("Missing url for kind ${params.kind}")
                remoteStore.getBookshelves(url, page, 20).toSingleV2().map { it.mapNotNullSafely { it.toBookshelf() }.logFiltered(it.size).toPagedList(it.size == 20) }
            }
            BookshelfRepository.ListKind.MY -> {
                // Each page is also saved locally, but unlike fetchMyBookshelves, nothing is
                // cleared first, so rows removed on the server remain.
                remoteStore.getMyBookshelves(page, 20).toSingleV2().doOnSuccess {
                    localStore.saveBlocking(it.mapNotNullSafely { it.toBookshelfEntity() })
                }.map { it.mapNotNullSafely { it.toBookshelf() }.logFiltered(it.size).toPagedList(it.size == 20) }
            }
            BookshelfRepository.ListKind.TOPIC -> {
                val uuid = params.topicUuid
                if (uuid.isNullOrEmpty()) throw IllegalArgumentException("Missing topic uuid for kind ${params.kind}")
                remoteStore.getBookshelvesByTopic(uuid, page, 20).toSingleV2().map { it.mapNotNullSafely { it.toBookshelf() }.logFiltered(it.size).toPagedList(it.size == 20) }
            }
            BookshelfRepository.ListKind.CONTAINS_AUDIOBOOK -> {
                val uuid = params.bookUuid
                if (uuid.isNullOrEmpty()) throw IllegalArgumentException("Missing bookUuid for kind ${params.kind}")
                remoteStore.getContainsAudiobookBookshelves(uuid, page, 20).map { it.mapNotNullSafely { it.toBookshelf() }.logFiltered(it.size).toPagedList(it.size == 20) }
            }
            BookshelfRepository.ListKind.CONTAINS_BOOK -> {
                val uuid = params.bookUuid
                if (uuid.isNullOrEmpty()) throw IllegalArgumentException("Missing bookUuid for kind ${params.kind}")
                remoteStore.getContainsBookBookshelves(uuid, page, 20).toSingleV2().map { it.mapNotNullSafely { it.toBookshelf() }.logFiltered(it.size).toPagedList(it.size == 20) }
            }
            BookshelfRepository.ListKind.CONTAINS_COMICBOOK -> {
                val uuid = params.bookUuid
                if (uuid.isNullOrEmpty()) throw IllegalArgumentException("Missing bookUuid for kind ${params.kind}")
                remoteStore.getContainsComicbookBookshelves(uuid, page, 20).toSingleV2().map { it.mapNotNullSafely { it.toBookshelf() }.logFiltered(it.size).toPagedList(it.size == 20) }
            }
            BookshelfRepository.ListKind.SEARCH -> {
                val searchQuery = params.searchQuery
                if (searchQuery.isNullOrEmpty()) throw IllegalArgumentException("Missing searchQuery for kind ${params.kind}")
                // The search repository already returns Bookshelf values, so no mapping or filter
                // logging happens here.
                searchRepository.searchBookshelves(searchQuery, page, 20).map { it.toPagedList(it.size == 20) }
            }
            BookshelfRepository.ListKind.FEED_STORY -> {

                val storyUuid = params.storyUuid
                val feedType = params.storyFeedType
                // Both the story uuid and its feed type are required; a missing one throws before
                // any request is built.
                if (storyUuid.isNullOrEmpty() || feedType == null) throw IllegalArgumentException("Missing storyUuid or storyFeedType for kind ${params.kind}")

                when (feedType) {
                    FeedStory.FeedType.PERSONAL ->
                        activityApi.getPersonalFeed(storyUuid, page, 20)
                    FeedStory.FeedType.COMMUNITY ->
                        activityApi.getCommunityFeed(storyUuid, page, 20)
                    FeedStory.FeedType.AUTHOR -> {
                        throw NotImplementedError()
                    }
                }
                    .filterUnsuccessfulResult()
                    .toSingleV2()
                    .map {
                        // The TypeToken keeps the generic List<BookshelfModel> type at runtime, so
                        // Gson builds a list of BookshelfModel objects from the resources field
                        // rather than generic maps.
                        val type = object : TypeToken<List<BookshelfModel>>() {}.type
                        Mapper.gsonMapper.fromJson<List<BookshelfModel>>(it.resources, type).orThrow()
                    }
                    .map { it.mapNotNullSafely { it.toBookshelf() }.logFiltered(it.size).toPagedList(it.size == 20) }
            }
        }
    }

    override fun followBookshelf(bookshelfUuid: String, follow: Boolean): Completable {
        // Only the remote call is made; the local store is not updated for follow changes.
        return remoteStore.setBookshelfFollowed(bookshelfUuid, follow).toCompletableV2()
    }

    override fun receivePushes(bookshelfUuid: String, enabled: Boolean): Completable {
        // Like followBookshelf, this changes only the remote setting and writes nothing locally.
        return remoteStore.setBookshelfEnabled(bookshelfUuid, enabled).toCompletableV2()
    }

    // Maps each element, skipping (and logging) elements whose transformation fails or yields null
    private inline fun <T, R : Any> Iterable<T>?.mapNotNullSafely(transform: (T) -> R?): List<R> {
        // A null source gives an empty list rather than an error.
        if (this == null) return emptyList()
        val result = ArrayList<R>()
        for (item in this) {
            val mapped = try {
                transform(item)
            } catch (e: Throwable) {
                log(Logger.Priority.ERROR, "mapNotNullSafely()", "unable to transform object: $item", e)
                null
            }
            // Null results are dropped without logging, unlike failures.
            if (mapped != null) {
                result.add(mapped)
            }
        }
        return result
    }

    // Warns when fewer bookshelves remain than source elements were given
    private fun List<Bookshelf>.logFiltered(sourceSize: Int): List<Bookshelf> {
        // Example: 20 source elements and 18 bookshelves log "filtered 2 elements".
        if (sourceSize != size) {
            log(Logger.Priority.WARNING, "logFiltered()", "filtered ${sourceSize - size} elements of type ${Bookshelf::class}")
        }
        return this
    }

    private fun log(priority: Logger.Priority, tag: String, message: String, throwable: Throwable? = null) {
        // Messages below Logger.minPriority are skipped before they reach Logger, although the
        // message string has already been built by the caller.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, tag, message, throwable)
        }
    }

    companion object {
        /**
         * These strings are the state values sent by createBookshelf and editBookshelf.
         */
        private fun Bookshelf.State.remoteName(): String = when (this) {
            Bookshelf.State.PUBLISHED -> "published"
            Bookshelf.State.HIDDEN -> "hidden"
        }
    }
}
