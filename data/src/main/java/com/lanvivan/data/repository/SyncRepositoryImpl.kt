/*
 * Synchronizes local stores with a remote sync service: it reads the server's sync state, pulls
 * changed records page by page for each of six synchronizers, pushes locally dirty records, and
 * then stores the server time and cleans removed entries. Each synchronizer pairs one kind of data
 * with its local and remote stores, and the repository drives all of them through one generic
 * pipeline. Whether to pull everything, pull only newer changes or skip pulling depends on the
 * stored last sync time, the highest local changes count and the remote state. Pulled pages are
 * merged with local entities by uuid and local status: newer remote copies replace rows marked
 * "updated", removed records are deleted, and "pending" edits go to a conflict resolver when one
 * exists.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toV2
import com.lanvivan.data.local.LocalStoreTransactionRunner
import com.lanvivan.data.local.entity.SyncableEntity
import com.lanvivan.data.local.store.AudioCardStoreLocal
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.BookmarkStoreLocal
import com.lanvivan.data.local.store.ComicCardStoreLocal
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.data.local.store.ImpressionStoreLocal
import com.lanvivan.data.local.store.LibraryCardStoreLocal
import com.lanvivan.data.local.store.ListeningStoreLocal
import com.lanvivan.data.local.store.QuoteStoreLocal
import com.lanvivan.data.local.store.ViewingStoreLocal
import com.lanvivan.data.remote.model.SyncStateModel
import com.lanvivan.data.remote.model.SyncableModel
import com.lanvivan.data.remote.store.AudiobookStoreRemote
import com.lanvivan.data.remote.store.BookStoreRemote
import com.lanvivan.data.remote.store.BookmarkStoreRemote
import com.lanvivan.data.remote.store.ComicbookStoreRemote
import com.lanvivan.data.remote.store.ImpressionStoreRemote
import com.lanvivan.data.remote.store.QuoteStoreRemote
import com.lanvivan.data.remote.results.Result
import com.lanvivan.data.remote.store.Params
import com.lanvivan.data.remote.store.SerialStoreRemote
import com.lanvivan.data.remote.store.SyncRemoteStore
import com.lanvivan.data.sync.AudioCardSynchronizer
import com.lanvivan.data.sync.BookmarkSynchronizer
import com.lanvivan.data.sync.ComicCardSynchronizer
import com.lanvivan.data.sync.ImpressionSynchronizer
import com.lanvivan.data.sync.LibraryCardSynchronizer
import com.lanvivan.data.sync.QuoteSynchronizer
import com.lanvivan.data.sync.Synchronizer
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.room.repository.SyncRepository
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import io.reactivex.Completable
import rx.Single
import rx.subjects.ReplaySubject

/**
 * Implements SyncRepository by sending every synchronize() call through the same list of
 * synchronizers, so each phase (pull, push, clean) visits them in list order.
 */
class SyncRepositoryImpl(
        quoteLocalStore: QuoteStoreLocal,
        quoteRemoteStore: QuoteStoreRemote,
        bookmarkStoreLocal: BookmarkStoreLocal,
        bookmarkStoreRemote: BookmarkStoreRemote,
        impressionLocalStore: ImpressionStoreLocal,
        impressionRemoteStore: ImpressionStoreRemote,
        libraryCardLocalStore: LibraryCardStoreLocal,
        bookLocalStore: BookStoreLocal,
        bookRemoteStore: BookStoreRemote,
        serialRemoteStore: SerialStoreRemote,
        audioCardLocalStore: AudioCardStoreLocal,
        audiobookLocalStore: AudiobookStoreLocal,
        audiobookRemoteStore: AudiobookStoreRemote,
        comicCardLocalStore: ComicCardStoreLocal,
        comicbookLocalStore: ComicbookStoreLocal,
        comicbookRemoteStore: ComicbookStoreRemote,
        viewingLocalStore: ViewingStoreLocal,
        listeningLocalStore: ListeningStoreLocal,
        remoteStore: SyncRemoteStore,
        private val prefsRepository: PrefsRepository,
        downloadUsecase: DownloadUsecase,
        transactionRunner: LocalStoreTransactionRunner)
    : SyncRepository {

    /**
     * Built lazily on the first synchronize() call and then reused. The list order sets the order
     * of each phase: the three card synchronizers come before the quote, impression and bookmark
     * ones. Each onBooksRemoved callback passes every removed book to DownloadUsecase.deleteBook.
     */
    private val synchronizers by lazy {
        // The synchronizers have different type arguments, so the list is cast to one shared
        // generic type to let the pipeline treat them alike. The cast is unchecked, so a mismatch
        // appears only as a ClassCastException where a value is used.
        @Suppress("UNCHECKED_CAST")
        listOf<Synchronizer<*, *, *>>(
                LibraryCardSynchronizer(
                        cardStoreLocal = libraryCardLocalStore,
                        bookStoreRemote = bookRemoteStore,
                        bookStoreLocal = bookLocalStore,
                        impressionStoreLocal = impressionLocalStore,
                        quoteStoreLocal = quoteLocalStore,
                        serialStoreRemote = serialRemoteStore,
                        onBooksRemoved = { it.forEach(downloadUsecase::deleteBook) }),
                AudioCardSynchronizer(
                        cardStoreLocal = audioCardLocalStore,
                        audiobookStoreRemote = audiobookRemoteStore,
                        audiobookStoreLocal = audiobookLocalStore,
                        listeningStoreLocal = listeningLocalStore,
                        transactionRunner = transactionRunner,
                        onBooksRemoved = { it.forEach(downloadUsecase::deleteBook) }),
                ComicCardSynchronizer(
                        cardStoreLocal = comicCardLocalStore,
                        comicbookStoreRemote = comicbookRemoteStore,
                        comicbookStoreLocal = comicbookLocalStore,
                        viewingStoreLocal = viewingLocalStore,
                        transactionRunner = transactionRunner,
                        onBooksRemoved = { it.forEach(downloadUsecase::deleteBook) }),
                QuoteSynchronizer(
                        localStore = quoteLocalStore,
                        remoteStore = quoteRemoteStore,
                        bookLocalStore = bookLocalStore),
                ImpressionSynchronizer(
                        localStore = impressionLocalStore,
                        remoteStore = impressionRemoteStore,
                        audiobookLocalStore = audiobookLocalStore,
                        bookLocalStore = bookLocalStore,
                        comicbookLocalStore = comicbookLocalStore),
                BookmarkSynchronizer(
                        localStore = bookmarkStoreLocal,
                        remoteStore = bookmarkStoreRemote,
                        transactionRunner = transactionRunner)
        ) as List<Synchronizer<Result, SyncableModel, SyncableEntity>>
    }

    /**
     * Keeps the constructor's remote store as a property, because synchronizeWith and
     * loadDataPerPage2 use it after construction.
     */
    private val syncRemoteStore = remoteStore

    /**
     * Chains three doOnSuccess steps on the remote sync state. In RxJava 2, an exception thrown in
     * one step becomes onError and the later steps are skipped, so lastSyncTime is written only
     * when the pull and push steps return without throwing. doOnError only logs; the error still
     * reaches the subscriber of the returned Completable.
     */
    private fun synchronizeWith(synchronizers: List<Synchronizer<Result, SyncableModel, SyncableEntity>>): Completable {
        return syncRemoteStore.syncState().toV2()
                .doOnSuccess { remoteState ->
                    val localMaxChangesCount = synchronizers.map { it.getMaxChangesCount() }.maxOrNull()!!
                    val lastSyncTime = prefsRepository.lastSyncTime
                    // A null result means no pull is needed, but dirty objects are still pushed
                    // and the sync time is still advanced below.
                    val syncType = resolveSyncTypeInternal(remoteState, localMaxChangesCount, lastSyncTime)
                    if (syncType != null) synchronizers.forEach { loadDataPerPage2(syncType, it) }
                }
                .doOnSuccess {
                    // The priority guard keeps the log message from being built when DEBUG output
                    // is filtered out. The same pattern is used for every log call in this class.
                    if (Logger.Priority.DEBUG >= Logger.minPriority) {
                        Logger.log(Logger.Priority.DEBUG, "SyncRepositoryImpl", "synchronize(): push dirty data", null)
                    }
                    // The push comes after the pull step has started, so local records that the
                    // pull just overwrote or deleted are no longer in the local stores when dirty
                    // data is sent.
                    synchronizers.forEach { it.sendDirtyObjects() }
                }
                .doOnSuccess { remoteState ->
                    if (Logger.Priority.DEBUG >= Logger.minPriority) {
                        Logger.log(Logger.Priority.DEBUG, "SyncRepositoryImpl",
                                "synchronize(): set last sync time to ${remoteState.currentTime} and clean", null)
                    }
                    // The server's currentTime, not the device clock, becomes the next
                    // lastSyncTime. resolveSyncTypeInternal compares it with fullSyncBefore on the
                    // next sync.
                    prefsRepository.lastSyncTime = remoteState.currentTime
                    synchronizers.forEach { it.cleanRemoved() }
                }
                .doOnError { throwable ->
                    if (Logger.Priority.ERROR >= Logger.minPriority) {
                        Logger.log(Logger.Priority.ERROR, "SyncRepositoryImpl", "synchronize()", throwable)
                    }
                }
                .ignoreElement()
    }

    /**
     * Chooses how far back to pull. FULL starts from changes count 0; INCREMENTAL starts from the
     * synchronizer's own highest local changes count.
     */
    enum class SyncType {
        FULL,
        INCREMENTAL
    }

    /**
     * Public entry point. It runs the whole pipeline over all six synchronizers.
     */
    override fun synchronize(): Completable {
        return synchronizeWith(synchronizers)
    }

    /**
     * Pulls one synchronizer's records page by page. The starting changes count and the remote
     * method (fullSync or incrementalSync) both follow syncType. The method returns once the first
     * page request is issued on the subject.
     */
    private fun loadDataPerPage2(syncType: SyncType, synchronizer: Synchronizer<Result, SyncableModel, SyncableEntity>) {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, "SyncRepositoryImpl",
                    "loadDataPerPage() for type ${synchronizer.remoteParams.resourceName}", null)
        }
        val startChangesCount = when (syncType) {
            SyncType.FULL -> 0L
            // Uses this synchronizer's own maximum, not the overall maximum used to choose the
            // sync type, so a store that lags behind the others resumes from its own position.
            SyncType.INCREMENTAL -> synchronizer.getMaxChangesCount()
        }
        val syncMethod: (Long, Params<Result, List<SyncableModel>>) -> Single<List<SyncableModel>> = when (syncType) {
            SyncType.FULL -> syncRemoteStore::fullSync
            SyncType.INCREMENTAL -> syncRemoteStore::incrementalSync
        }

        // Each loaded page requests the next one starting from its highest changes count until an empty page arrives
        val subject = ReplaySubject.create<Long>(1)
        // concatMap runs one remote request at a time, in order. The subscriber feeds each page's
        // highest changes count back into the subject. For example, a page with counts 3, 7 and 5
        // requests the next page from 7, and an empty page completes the subject, which ends the
        // loop.
        subject
                .asObservable()
                .concatMap { startChangesCountParams ->
                    syncMethod(startChangesCountParams, synchronizer.remoteParams)
                            .doOnSuccess { remoteResults ->
                                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                                    Logger.log(Logger.Priority.DEBUG, "SyncRepositoryImpl",
                                            "loadDataPerPage(): size = ${remoteResults.size}", null)
                                }
                                val remoteResultsUuids = remoteResults.map { it.uuid }
                                // Only local entities whose uuids appear in this page are loaded,
                                // so merging compares each remote record with at most its local
                                // counterparts.
                                val localResults = synchronizer.getPendingEntities(remoteResultsUuids)
                                saveResults2(remoteResults, localResults, synchronizer)
                            }
                            .doOnError { throwable ->
                                if (Logger.Priority.ERROR >= Logger.minPriority) {
                                    Logger.log(Logger.Priority.ERROR, "SyncRepositoryImpl", "loadDataPerPage()", throwable)
                                }
                            }
                            .toObservable()
                }
                .subscribe { remoteResults ->
                    if (remoteResults.isEmpty()) {
                        subject.onCompleted()
                    } else {
                        // maxByOrNull cannot be null here, because the empty case was handled
                        // above.
                        subject.onNext(remoteResults.maxByOrNull { it.changesCount }!!.changesCount)
                    }
                }

        // The first value is emitted only after the subscription exists, so the first page request
        // is not lost.
        subject.onNext(startChangesCount)
    }

    /**
     * Merges one page into local storage. For example, with remote A (count 5), B (removed) and C
     * (count 9), and local A "updated" with count 5 and C "pending" with no resolver: A is
     * skipped, B is new and is deleted through deleteByUuids, and C is saved through saveModels.
     */
    private fun saveResults2(remoteResults: List<SyncableModel>, localResults: List<SyncableEntity>, synchronizer: Synchronizer<Result, SyncableModel, SyncableEntity>) {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, "SyncRepositoryImpl",
                    "saveResults()\nremoteResults = ${remoteResults.map { "${it.uuid} ${it.isRemoved}" }}\nlocalResults = ${localResults.map { "${it.uuid} ${it.status}" }}",
                    null)
        }

        val objectsToSave = mutableListOf<SyncableModel>()

        // A remote record with no local entity of the same uuid is taken as is, including one
        // already marked removed.
        val newObjects = remoteResults.filter { remoteResult -> localResults.map { it.uuid }.contains(remoteResult.uuid).not() }
        objectsToSave.addAll(newObjects)
        val updatedObjects = remoteResults
                .mapNotNull { remoteResult ->
                    val localResult = localResults.find { remoteResult.uuid == it.uuid } ?: return@mapNotNull null
                    // The local status decides the result. "updated" takes the remote copy only
                    // when the changes counts differ; "pending" lets the remote win unless a
                    // resolver exists and the remote record is not removed.
                    when (localResult.status) {
                        "updated" -> {
                            if (localResult.changesCount == remoteResult.changesCount) /*same, don't update*/ null else remoteResult
                        }
                        "pending" -> {
                            if (synchronizer.resolveConflictAction == null) {
                                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                                    Logger.log(Logger.Priority.DEBUG, "SyncRepositoryImpl",
                                            "saveResults(): apply remote state: $remoteResult", null)
                                }
                                remoteResult
                            } else {
                                if (remoteResult.isRemoved) {
                                    if (Logger.Priority.DEBUG >= Logger.minPriority) {
                                        Logger.log(Logger.Priority.DEBUG, "SyncRepositoryImpl",
                                                "saveResults(): remote model is removed, apply remote state: $remoteResult", null)
                                    }
                                    remoteResult
                                } else {
                                    if (Logger.Priority.DEBUG >= Logger.minPriority) {
                                        Logger.log(Logger.Priority.DEBUG, "SyncRepositoryImpl",
                                                "saveResults(): resolve conflict between $remoteResult and $localResult", null)
                                    }
                                    // Here the resolver handles the conflicting pair itself, and
                                    // null keeps the remote copy out of the batch saved below.
                                    synchronizer.resolveConflictAction?.invoke(remoteResult, localResult)
                                    null
                                }
                            }
                        }
                        else -> {
                            // An unknown status is logged as an exception but not thrown, so the
                            // record is skipped and the rest of the page is still saved.
                            val exception = IllegalArgumentException("Unknown local status ${localResult.status}: $localResult")
                            if (Logger.Priority.ERROR >= Logger.minPriority) {
                                Logger.log(Logger.Priority.ERROR, "SyncRepositoryImpl", "saveResults()", exception)
                            }
                            null
                        }
                    }
                }
        objectsToSave.addAll(updatedObjects)

        if (objectsToSave.isEmpty()) {
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, "SyncRepositoryImpl", "saveResults(): nothing to save", null)
            }
            return
        } else {
            // Removed records are deleted before the others are saved, so the page is split by
            // isRemoved into two store calls.
            val objectsToRemove = objectsToSave.filter { it.isRemoved }
            if (objectsToRemove.isNotEmpty()) {
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, "SyncRepositoryImpl",
                            "saveResults(): remove ${objectsToRemove.size} objects", null)
                }
                synchronizer.deleteByUuids(objectsToRemove)
            }
            val objectsToRefresh = objectsToSave.filter { it.isRemoved.not() }
            if (objectsToRefresh.isNotEmpty()) {
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, "SyncRepositoryImpl",
                            "saveResults(): save ${objectsToRefresh.size} objects", null)
                }
                synchronizer.saveModels(objectsToRefresh)
            }
        }
    }

    companion object {
        /**
         * Chooses the sync type. A lastSyncTime of 0 means no earlier sync and gives FULL. A last
         * sync at or after fullSyncBefore gives INCREMENTAL only when the counts differ, and null
         * otherwise. An older last sync gives FULL. For example, lastSyncTime 100 and
         * fullSyncBefore 80 with both counts at 42 gives null; a remote count of 50 gives
         * INCREMENTAL; fullSyncBefore 120 gives FULL.
         */
        private fun resolveSyncTypeInternal(
                remoteState: SyncStateModel,
                localMaxChangesCount: Long,
                localLastSyncTime: Long): SyncType? {
            val result = when {
                localLastSyncTime == 0L -> {
                    SyncType.FULL
                }
                localLastSyncTime >= remoteState.fullSyncBefore -> {
                    if (localMaxChangesCount != remoteState.changesCount) {
                        SyncType.INCREMENTAL
                    } else {
                        null
                    }
                }
                else -> {
                    SyncType.FULL
                }
            }
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, "SyncRepositoryImpl",
                        "resolveSyncType(): $result, remoteState = $remoteState, localMaxChangesCount = $localMaxChangesCount, localLastSyncTime = $localLastSyncTime",
                        null)
            }
            return result
        }
    }
}
