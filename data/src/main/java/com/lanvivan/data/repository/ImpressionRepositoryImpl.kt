/*
 * Serves impressions by combining a local impression store, a remote impression store and three
 * local stores that hold books, comicbooks and audiobooks. Lists for a book, comicbook, audiobook
 * or user come from the remote store and are mapped page by page, while the MY list comes from the
 * local store. Writes mark local entities with the "pending" status and then call
 * SyncHelper.requestFlushUpdates. Single-impression reads can come from local, remote or both
 * through RxHelpers. The observe methods read only the local store and turn store errors into an
 * empty completion.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.data.local.store.ImpressionStoreLocal
import com.lanvivan.data.mapper.toAudiobookEntity
import com.lanvivan.data.mapper.toBookEntity
import com.lanvivan.data.mapper.toComicbookEntity
import com.lanvivan.data.mapper.toEmotion
import com.lanvivan.data.mapper.toImpression
import com.lanvivan.data.mapper.toImpressionEntity
import com.lanvivan.data.remote.model.EmotionRatingModel
import com.lanvivan.data.remote.model.ImpressionModel
import com.lanvivan.data.remote.store.ImpressionStoreRemote
import com.lanvivan.data.utils.orThrow
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.ImpressionResource
import com.lanvivan.domain.room.repository.ImpressionRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.RxHelpers
import com.lanvivan.domain.utils.SyncHelper
import com.lanvivan.domain.utils.toPagedList
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Implements ImpressionRepository, and the single class that dispatches on ListKind or on the
 * runtime type of a book across the five injected stores.
 */
class ImpressionRepositoryImpl(
    private val localStore: ImpressionStoreLocal,
    private val remoteStore: ImpressionStoreRemote,
    private val audiobookLocalStore: AudiobookStoreLocal,
    private val bookLocalStore: BookStoreLocal,
    private val comicbookLocalStore: ComicbookStoreLocal
) : ImpressionRepository {

    /**
     * Picks the local store by the concrete type of the resource and saves its entity only when it
     * is not already present. Any other type throws. Called inside flatMap in saveImpression, so
     * that throw reaches subscribers as a stream error.
     */
    private fun saveResource(resource: ImpressionResource): Single<out Any> {
        return when (resource) {
            is Audiobook -> audiobookLocalStore.saveIfExistsNot(resource.toAudiobookEntity())
            is Book -> bookLocalStore.saveIfExistsNot(resource.toBookEntity())
            is Comicbook -> comicbookLocalStore.saveIfExistsNot(resource.toComicbookEntity())
            else -> throw IllegalArgumentException("Unsupported resource type: ${resource::class.java}")
        }
    }

    // Maps remote models into a page; a full page means more may follow
    private fun Single<List<ImpressionModel>>.toPagedListSingle(
        perPage: Int
    ): Single<PagedList<Impression>> {
        // Runs on the list emitted by the remote call and builds a page from the models that
        // convert.
        return map {
            val list = ArrayList<Impression>()
            for (model in it) {
                // A model whose conversion throws is logged at ERROR and skipped, so one bad item
                // does not fail the whole page.
                val impression = try {
                    model.toImpression()
                } catch (e: Throwable) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                    }
                    null
                }
                if (impression != null) {
                    list.add(impression)
                }
            }
            // Compares the received count with the converted count. For example, 20 models with 2
            // failing conversions give a list of 18 and a WARNING saying 2 were filtered.
            val size = it.size
            if (size != list.size) {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(
                        priority,
                        "logFiltered()",
                        "filtered ${size - list.size} elements of type ${Impression::class}",
                        null
                    )
                }
            }
            // The flag compares perPage with the count received, not the filtered count. With
            // perPage 20, 20 received and 2 dropped, it is still true, so dropped items never end
            // paging early.
            list.toPagedList(perPage == it.size)
        }
    }

    /**
     * Local lookup of the impression attached to a book of the given kind; only BOOK, COMICBOOK
     * and AUDIOBOOK are handled and the other kinds throw before any Maybe exists.
     */
    private fun findLocalByKind(
        kind: ImpressionRepository.ListKind,
        uuid: String
    ): Maybe<ImpressionStoreLocal.FullImpression> {
        return when (kind) {
            ImpressionRepository.ListKind.BOOK -> localStore.getImpressionByBookUuid(uuid)
            ImpressionRepository.ListKind.COMICBOOK -> localStore.getImpressionByComicbookUuid(uuid)
            ImpressionRepository.ListKind.AUDIOBOOK -> localStore.getImpressionByAudiobookUuid(uuid)
            else -> throw IllegalArgumentException("unsupported kind: $kind")
        }
    }

    /**
     * Remote counterpart of findLocalByKind, adapting each store call with toSingleV2. Unsupported
     * kinds throw synchronously in the same way.
     */
    private fun fetchRemoteByKind(
        kind: ImpressionRepository.ListKind,
        uuid: String
    ): Single<ImpressionModel> {
        return when (kind) {
            ImpressionRepository.ListKind.BOOK -> remoteStore.getImpressionByBookUuid(uuid).toSingleV2()
            ImpressionRepository.ListKind.COMICBOOK -> remoteStore.getImpressionByComicbookUuid(uuid).toSingleV2()
            ImpressionRepository.ListKind.AUDIOBOOK -> remoteStore.getImpressionByAudiobookUuid(uuid).toSingleV2()
            else -> throw IllegalArgumentException("unsupported kind: $kind")
        }
    }

    /**
     * Builds the Single for one page of the requested list. Book-like kinds and USER fetch from
     * the remote store, MY reads the local store.
     */
    override fun getImpressions(
        kind: ImpressionRepository.ListKind,
        bookUuid: String?,
        login: String?,
        page: Int,
        perPage: Int
    ): Single<PagedList<Impression>> {
        return when (kind) {
            ImpressionRepository.ListKind.BOOK -> {
                // require throws IllegalArgumentException at call time, before any Single is
                // returned, and it rejects an empty string as well as null.
                require(!bookUuid.isNullOrEmpty()) { "Missing bookUuid for kind $kind" }
                val source: Single<List<ImpressionModel>> =
                    remoteStore.getBookImpressions(bookUuid, page, perPage).toSingleV2()
                source.toPagedListSingle(perPage)
            }

            ImpressionRepository.ListKind.COMICBOOK -> {
                require(!bookUuid.isNullOrEmpty()) { "Missing bookUuid for kind $kind" }
                val source: Single<List<ImpressionModel>> =
                    remoteStore.getComicbookImpressions(bookUuid, page, perPage).toSingleV2()
                source.toPagedListSingle(perPage)
            }

            ImpressionRepository.ListKind.AUDIOBOOK -> {
                require(!bookUuid.isNullOrEmpty()) { "Missing bookUuid for kind $kind" }
                val source: Single<List<ImpressionModel>> =
                    remoteStore.getAudiobookImpressions(bookUuid, page, perPage).toSingleV2()
                source.toPagedListSingle(perPage)
            }

            // USER is keyed by login rather than bookUuid, so bookUuid may be null here.
            ImpressionRepository.ListKind.USER -> {
                require(!login.isNullOrEmpty()) { "Missing login for kind $kind" }
                val source: Single<List<ImpressionModel>> =
                    remoteStore.getUserImpressions(login, page, perPage).toSingleV2()
                source.toPagedListSingle(perPage)
            }

            // page and perPage are ignored for MY; the whole local result is returned as one page.
            ImpressionRepository.ListKind.MY -> {
                localStore.getAllFilterRemoved()
                    .map { impressions ->
                        val list = ArrayList<Impression>()
                        for (fullImpression in impressions) {
                            val impression = try {
                                fullImpression.toDomain()
                            } catch (e: Throwable) {
                                val priority = Logger.Priority.ERROR
                                if (priority >= Logger.minPriority) {
                                    Logger.log(
                                        priority,
                                        "mapNotNullSafely()",
                                        "unable to transform object: $fullImpression",
                                        e
                                    )
                                }
                                null
                            }
                            if (impression != null) {
                                list.add(impression)
                            }
                        }
                        val size = impressions.size
                        if (size != list.size) {
                            val priority = Logger.Priority.WARNING
                            if (priority >= Logger.minPriority) {
                                Logger.log(
                                    priority,
                                    "logFiltered()",
                                    "filtered ${size - list.size} elements of type ${Impression::class}",
                                    null
                                )
                            }
                        }
                        // No further page is ever reported for MY, since the full local set was
                        // already returned.
                        list.toPagedList(false)
                    }
            }

            ImpressionRepository.ListKind.FEED_STORY -> {
                TODO("load impressions of some story")
            }
        }
    }

    /**
     * Deletes softly: the local row is kept, marked removed and pending, and a flush is requested.
     * The store is not asked to delete the row.
     */
    override fun deleteImpression(impressionUuid: String): Completable {
        return localStore.getImpressionById(impressionUuid)
            .doOnSubscribe {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "ImpressionRepositoryImplProxy", "deleteImpression(): $impressionUuid", null)
                }
            }
            .doOnSuccess { entity ->
                if (entity != null) {
                    // localStatus "pending" is the same status saveImpression writes.
                    val updated = entity.copy(
                        isRemoved = true,
                        localStatus = "pending"
                    )
                    // The save blocks the thread that delivered the entity. The flush is requested
                    // only after the save returns.
                    localStore.saveBlocking(updated)
                    SyncHelper.requestFlushUpdates()
                }
            }
            .ignoreElement()
    }

    /**
     * Maps per-emotion counts for one book-like resource. USER, MY and FEED_STORY throw
     * synchronously before a Single is built.
     */
    override fun getEmotionRating(
        kind: ImpressionRepository.ListKind,
        bookUuid: String
    ): Single<List<EmotionRating>> {
        val source: Single<List<EmotionRatingModel>> = when (kind) {
            ImpressionRepository.ListKind.BOOK -> remoteStore.getBookEmotionRating(bookUuid).toSingleV2()
            ImpressionRepository.ListKind.COMICBOOK -> remoteStore.getComicbookEmotionRating(bookUuid).toSingleV2()
            ImpressionRepository.ListKind.AUDIOBOOK -> remoteStore.getAudiobookEmotionRating(bookUuid).toSingleV2()
            else -> throw IllegalArgumentException("Unsupported resource kind: $kind")
        }

        return source.map {
            // Each remote model becomes an EmotionRating carrying the count and the converted
            // emotion, in the order received.
            it.map { model -> EmotionRating(model.count, model.emotion.toEmotion()) }
        }
    }

    override fun getLocalImpressionsByBookUuids(uuids: List<String>): Single<List<Impression>> {
        return localStore.getImpressionsByBookUuids(uuids).map {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "ImpressionRepositoryImplProxy", "getLocalImpressionsByBookUuids(): $it", null)
            }
            it.map { fullImpressionEntity ->
                fullImpressionEntity.toDomain().orThrow()
            }
        }
    }

    /**
     * Loads one impression either by its own uuid or by kind plus book uuid. onlyFromLocal and
     * onlyFromRemote choose a single source; otherwise both are combined.
     */
    override fun getImpression(
        impressionUuid: String?,
        kind: ImpressionRepository.ListKind?,
        bookUuid: String?,
        onlyFromLocal: Boolean,
        onlyFromRemote: Boolean
    ): Observable<Impression> {

        // Both checks throw IllegalArgumentException at call time. Setting both flags is rejected
        // rather than silently preferring one store.
        require(!(impressionUuid == null && bookUuid == null)
        ) { "At least one of parameters (impressionUuid, bookUuid) should not be null" }
        require(!(onlyFromLocal && onlyFromRemote)
        ) { "WAT? From which store impression should be loaded?" }

        // Kept as lambdas so that a store query is only built for the source actually chosen. When
        // impressionUuid is null, kind and bookUuid are force-unwrapped, so a null kind throws
        // NullPointerException when the lambda runs.
        val local = {
            when {
                impressionUuid != null -> localStore.getFullImpressionById(impressionUuid)
                    .map { it.toDomain() }

                else ->
                    findLocalByKind(kind!!, bookUuid!!).map { it.toDomain() }
            }
        }
        // impressionUuid takes priority over kind and bookUuid whenever it is non-null, the same
        // rule the local lambda follows.
        val remote = {
            when {
                impressionUuid != null -> remoteStore.getImpressionById(impressionUuid)
                    .toSingleV2()
                    .map { it.toImpression().orThrow() }
                else ->
                    fetchRemoteByKind(kind!!, bookUuid!!)
                            .map { it.toImpression().orThrow() }
            }
        }
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                "ImpressionRepositoryImplProxy",
                "getImpression(): $impressionUuid, onlyFromLocal = $onlyFromLocal, onlyFromRemote = $onlyFromRemote",
                null
            )
        }
        // Only the combined branch invokes both lambdas.
        return when {
            onlyFromLocal -> RxHelpers.toObservableOrError(local())
            onlyFromRemote -> remote().toObservable()
            else -> RxHelpers.concatLocalRemoteMaybe(local(), remote())
        }
    }

    override fun observeImpressionForAudiobook(bookUuid: String): Observable<Impression> {
        return localStore.observeImpressionForAudiobook(bookUuid)
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "ImpressionRepositoryImplProxy", "observeImpressionForBook(): bookUuid = $bookUuid", it)
                }
            }
            // prevent errors from low-level store
            .onErrorResumeNext(Observable.empty<ImpressionStoreLocal.FullImpression>())
            .map { it.toDomain() }
    }

    /**
     * Same error handling as the audiobook variant, reading the book query of the local store.
     */
    override fun observeImpressionForBook(bookUuid: String): Observable<Impression> {
        return localStore.observeImpressionForBook(bookUuid)
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "ImpressionRepositoryImplProxy", "observeImpressionForBook(): bookUuid = $bookUuid", it)
                }
            }
            // prevent errors from low-level store
            .onErrorResumeNext(Observable.empty<ImpressionStoreLocal.FullImpression>())
            .map { it.toDomain() }
    }

    /**
     * Same error handling as the audiobook variant, reading the comicbook query of the local
     * store.
     */
    override fun observeImpressionForComicbook(bookUuid: String): Observable<Impression> {
        return localStore.observeImpressionForComicbook(bookUuid)
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "ImpressionRepositoryImplProxy", "observeImpressionForBook(): bookUuid = $bookUuid", it)
                }
            }
            // prevent errors from low-level store
            .onErrorResumeNext(Observable.empty<ImpressionStoreLocal.FullImpression>())
            .map { it.toDomain() }
    }

    /**
     * On a store error, onErrorReturn emits 0 and then completes, so subscribers see a zero count
     * instead of an error.
     */
    override fun observeMyImpressionsCount(): Observable<Int> {
        return localStore.observeCountOfAll()
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "ImpressionRepositoryImplProxy", "observeMyImpressionsCount()", it)
                }
            }
            .onErrorReturn { 0 }
    }

    /**
     * Steps run in order: read the change count, save the entity as "pending" with that count,
     * save the owning resource if it is missing, then request a flush. A failure at any step skips
     * the flush.
     */
    override fun saveImpression(impression: Impression): Completable {
        return localStore.getChangesCount(impression.uuid)
            .flatMapCompletable { changesCount ->
                localStore.saveRx(impression.toImpressionEntity("pending", changesCount))
                    // save book impression belongs to if not exists
                    .flatMap { saveResource(impression.resource) }
                    .doOnSubscribe {
                        // Logged when the inner save chain is subscribed, which happens only after
                        // the change count has been read.
                        val priority = Logger.Priority.DEBUG
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, "ImpressionRepositoryImplProxy", "saveImpression(): $impression", null)
                        }
                    }
                    .doOnSuccess {
                        // Runs only after both the impression and its resource were saved
                        // successfully.
                        SyncHelper.requestFlushUpdates()
                    }
                    .ignoreElement()
            }
    }

    /**
     * Overload that picks the local query from the runtime type of the book. An IBook of any other
     * type makes error() throw IllegalStateException at call time, before a stream exists.
     */
    override fun observeImpressionForBook(book: IBook): Observable<Impression> {
        val uuid = book.uuid
        // The is-checks run top to bottom, so a value matching several types takes the first
        // matching branch.
        val obs: Observable<ImpressionStoreLocal.FullImpression> = when (book) {
            is Comicbook -> localStore.observeImpressionForComicbook(uuid)
            is Book -> localStore.observeImpressionForBook(uuid)
            is Audiobook -> localStore.observeImpressionForAudiobook(uuid)
            else -> error("Book $book unknown")
        }

        // Store errors are logged with the book uuid, then the stream ends without a value.
        return obs
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "ImpressionRepositoryImplProxy", "observeImpressionForBook(): bookUuid = $uuid", it)
                }
            }
            // prevent errors from low-level store
            .onErrorResumeNext(Observable.empty<ImpressionStoreLocal.FullImpression>())
            .map { it.toDomain() }
    }

    companion object
}
