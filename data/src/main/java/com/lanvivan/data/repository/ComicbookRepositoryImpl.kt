/*
 * Serves comicbook data by combining a local database store, a file store with TEMP and PERSISTENT
 * storage for metadata and images, and a remote store. Reads try the local copy first and fall
 * back to the network. Network results are written back locally: readable comicbooks go to the
 * database, and metadata goes to the metadata file of the storage that was read. The
 * library-changing methods (add, progress, state, remove) each run inside Single.fromCallable with
 * a read-modify-write of the stored card under this instance's monitor. Each one then passes its
 * result to a matching sync object in doOnSuccess. List queries switch on the request kind to
 * local, remote, search, series or author sources, and the companion maps library subsets to card
 * status strings.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.asV2Single
import com.lanvivan.data.local.store.ComicCardStoreLocal
import com.lanvivan.data.local.store.ComicbookFilesStore
import com.lanvivan.data.local.store.ComicbookFilesStore.Storage
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.data.mapper.ComicCardMapper
import com.lanvivan.data.mapper.toComicbookEntity
import com.lanvivan.data.mapper.toComicbookMetaModel
import com.lanvivan.data.mapper.toComicbookMetadata
import com.lanvivan.data.mapper.toComicbook
import com.lanvivan.data.remote.store.ComicbookStoreRemote
import com.lanvivan.data.remote.store.EncryptionKeyStoreRemote
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.reader.comics.ComicCard
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata
import com.lanvivan.domain.room.repository.AuthorRepository
import com.lanvivan.domain.room.repository.ComicbookRepository
import com.lanvivan.domain.room.repository.ComicbookRepository.Subset
import com.lanvivan.domain.room.repository.SearchRepository
import com.lanvivan.domain.room.repository.SeriesRepository
import com.lanvivan.domain.utils.FilenameGenerator
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.RxHelpers
import com.lanvivan.common.sizeInKb
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.io.nameWithoutExtension
import rx.Single as RxV1Single

/**
 * The class holds no mutable fields of its own. Its monitor is the lock shared by the four
 * card-writing methods, so their read-modify-write steps through one instance run one after
 * another.
 */
class ComicbookRepositoryImpl(
    private val localStore: ComicbookStoreLocal,
    internal val filesStore: ComicbookFilesStore,
    internal val remoteStore: ComicbookStoreRemote,
    private val cardLocalStore: ComicCardStoreLocal,
    private val searchRepository: SearchRepository,
    private val authorRepository: AuthorRepository,
    internal val encryptionKeyStoreRemote: EncryptionKeyStoreRemote,
    private val seriesRepository: SeriesRepository,
) : ComicbookRepository {

    /**
     * Emits the comicbook from the database, from the network, or from both through
     * RxHelpers.concatLocalRemoteMaybe when neither flag is set.
     */
    override fun getComicbook(
        uuid: String,
        onlyFromLocal: Boolean,
        onlyFromRemote: Boolean
    ): Observable<Comicbook> {

        // Thrown at call time, before any stream exists, so subscribers never see this error.
        if (onlyFromLocal && onlyFromRemote) {
            throw IllegalArgumentException("From which store book should be loaded?")
        }

        // Wrapped in a lambda so the local query is only built for the branches that use it. When
        // blockingGet() returns null elsewhere for this call, the row is absent.
        val loadFromDb = {
            localStore
                .getByIdWithCard(uuid)
                .map { toComicbook(it.comicbookEntity, it.cardEntity) }
                .doOnSuccess {
                    // The priority check comes first so the message string is only built when
                    // DEBUG logging is on. Every logging call below follows the same pattern.
                    if (Logger.Priority.DEBUG >= Logger.minPriority) {
                        Logger.log(Logger.Priority.DEBUG, "ComicbookRepositoryImpl", "getComicbook(): $uuid", null)
                    }
                }
        }

        // The remote call yields an RxJava 1 Single, which is converted to v2 before mapping. On
        // success it goes through updateLocalFromRemote, which persists only readable comicbooks.
        val loadFromNetwork = {
            remoteStore
                .getComicbook(uuid)
                .asV2Single()
                .map { toComicbook(it) }
                .doOnSuccess { updateLocalFromRemote(it) }
        }

        return when {
            onlyFromLocal -> loadFromDb().toObservable()
            onlyFromRemote -> loadFromNetwork().toObservable()
            else -> RxHelpers.concatLocalRemoteMaybe(loadFromDb(), loadFromNetwork())
        }
    }

    // comicbooks files

    override fun getComicbookCacheDirectory(comicbook: Comicbook): File {
        // TEMP and PERSISTENT give two separate directories for the same uuid. This one is the
        // cache side that clearComicbookCache and removeAllCachedFiles empty.
        return filesStore.getComicbookDirectory(comicbook.uuid, Storage.TEMP)
    }

    override fun getComicbookDirectory(comicbook: Comicbook): File {
        // This is the persistent directory that removeFiles and removeAllFiles delete from.
        return filesStore.getComicbookDirectory(comicbook.uuid, Storage.PERSISTENT)
    }

    /**
     * Looks for the TEMP metadata file first. On a miss it fetches remote metadata, passes it
     * through ComicbookMetaWithKeyLookup built with this repository, and writes the result to TEMP
     * so the next call is served from the file.
     */
    override fun getComicbookMeta(
        comicbook: Comicbook,
        isPreviewAccepted: Boolean
    ): Single<ComicbookMetadata> {

        // This chain stays on RxJava 1 until asV2Single() at the end. A null localMeta means no
        // cached file, and only that case reaches the network.
        val loadFromLocal = filesStore
            .getComicbookMeta(comicbook.uuid, Storage.TEMP)
            .flatMap { localMeta ->
                localMeta?.let { RxV1Single.just(localMeta) }
                    ?: remoteStore.getComicbookMeta(comicbook.uuid).flatMap(ComicbookMetaWithKeyLookup(this)).doOnSuccess { remoteMeta ->
                        filesStore.saveComicbookMetaFile(
                            comicbook.uuid,
                            remoteMeta,
                            Storage.TEMP
                        )
                    }
            }

        // The cached file holds the store model, so the conversion to ComicbookMetadata is applied
        // on every read, cached or fresh.
        return loadFromLocal
            .map { toComicbookMetadata(it) }
            .asV2Single()
    }

    /**
     * Answered synchronously on the caller's thread, with no deferral.
     */
    override fun isComicbookFullyDownloaded(comicbookUuid: String): Boolean {
        return filesStore.isComicbookFullyDownloaded(comicbookUuid)
    }

    /**
     * Deferred until subscription. Only the TEMP copy is removed, so the PERSISTENT metadata read
     * by getLocalComicbookMeta survives.
     */
    override fun removeCachedMeta(comicbookUuid: String): Completable {
        return Completable.fromAction {
            filesStore.removeComicbookMeta(comicbookUuid, Storage.TEMP)
        }
    }

    /**
     * The result is a size, not a count. It sums sizeInKb() over fully downloaded directories
     * whose name without extension is a uuid of a stored comicbook with one of the subset's
     * statuses. Example: for ADDED the statuses are reading and pending; matching directories of
     * 1200 KB and 300 KB give 1500, and directories with no matching row add nothing.
     */
    override fun getComicbooksBySubset(subset: Subset): Single<Int> {
        return localStore
            .getAllWithCards(getStatusesForSubset(subset))
            .map { comicbooks -> comicbooks.map { it.comicbookEntity.uuid } }
            .map { myComicbooksUuids ->
                filesStore
                    .getFullyDownloadedComicbookDirectories()
                    .filter { comicbookDir -> comicbookDir.nameWithoutExtension in myComicbooksUuids }
                    .sumBy { comicbookDir -> comicbookDir.sizeInKb() }
            }
    }

    /**
     * Directory names without extension are taken as comicbook uuids. The listing runs on
     * subscription, not at call time.
     */
    override fun getDownloadedComicbooksUuids(): Single<List<String>> {
        return Single.fromCallable {
            filesStore
                .getFullyDownloadedComicbookDirectories()
                .map { comicbookDir -> comicbookDir.nameWithoutExtension }
        }
    }

    /**
     * The checks below throw at call time. A progress of 0 passes, because only negative values
     * are rejected.
     */
    override fun saveComicbookProgress(comicbook: Comicbook): Single<Comicbook> {
        val card = comicbook.card
            ?: throw IllegalArgumentException("comicbook.card cannot be null")
        if (card.progress < 0) {
            throw IllegalArgumentException("Comicbook progress should be positive!")
        }
        // The saved comicbook is passed to ComicbookProgressSync after the write, so that step
        // only runs when the local save succeeded.
        return Single.fromCallable {
            // Read-modify-write under this instance's monitor, so progress, state and library
            // changes made through it do not interleave. Only updatedAt and progress
            // come from the caller; every other field stays as stored. With no stored card, the
            // caller's card is saved as is.
            synchronized(this) {
                // blockingGet() holds the monitor while it waits, so a slow database query delays
                // other card writes on this instance.
                val entity = localStore.getByIdWithCard(comicbook.uuid).blockingGet()?.cardEntity
                val newCard = ComicCardMapper.entityToComicCard(entity)?.copy(
                    accessedAt = card.updatedAt,
                    progress = card.progress) ?: card

                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, "ComicbookRepositoryImpl", "saveComicCardProgress(): saveBlocking progress locally: $newCard", null)
                }
                // The current change count for the card uuid is read just before the save inside
                // the same lock, so concurrent saves through this instance read it one after
                // another.
                cardLocalStore.saveBlocking(ComicCardMapper.cardToEntity(
                    newCard,
                    cardLocalStore.getChangesCount(newCard.uuid))
                )

                // Only the card is replaced. Every other field of the returned comicbook comes
                // from the caller's object, not from the database.
                comicbook.copy(card = newCard)
            }
        }.doOnSuccess { ComicbookProgressSync(it) }
    }

    /**
     * Removals run in list order. If one throws, the remaining uuids are skipped and the
     * Completable fails.
     */
    override fun removeFiles(comicbookUuids: List<String>): Completable {
        return Completable.fromAction {
            comicbookUuids.forEach { comicbookUuid ->
                filesStore.removeComicbookFile(comicbookUuid, Storage.PERSISTENT)
            }
        }
    }

    /**
     * PERSISTENT is cleared before TEMP. If the first removal throws, TEMP is left untouched.
     */
    override fun removeAllFiles(): Completable {
        return Completable.fromAction {
            filesStore.removeAllComicbookFiles(Storage.PERSISTENT)
            filesStore.removeAllComicbookFiles(Storage.TEMP)
        }
    }

    override fun getIncompleteComicbookDirectoryFiles(): List<File> {
        return filesStore.getIncompleteComicbookDirectoryFiles()
    }

    /**
     * The lifetime is converted to milliseconds before it reaches the store, e.g. 2 and HOURS
     * become 7,200,000.
     */
    override fun removeIncompleteComicbookFiles(lifetime: Int, unit: TimeUnit): Completable {
        return Completable.fromAction {
            if (Logger.Priority.INFO >= Logger.minPriority) {
                Logger.log(Logger.Priority.INFO, "ComicbookRepositoryImpl", "removeIncompleteComicbookFiles(): $lifetime $unit", null)
            }
            filesStore.removeIncompleteComicbookFiles(unit.toMillis(lifetime.toLong()))
        }
    }

    /**
     * Hands out the file store's own generator instance.
     */
    override fun getFilenameGenerator(): FilenameGenerator {
        return filesStore.fileNameGenerator
    }

    /**
     * Removes only this uuid's TEMP files. The PERSISTENT download is kept, unlike removeFiles.
     */
    override fun clearComicbookCache(comicbookUuid: String): Completable {
        return Completable.fromAction {
            filesStore.removeComicbookFile(comicbookUuid, Storage.TEMP)
        }
    }

    override fun removeAllCachedFiles(): Completable {
        return Completable.fromAction {
            filesStore.removeAllComicbookFiles(Storage.TEMP)
        }
    }

    /**
     * A null uri is passed through to the store unchanged, and the result may be null.
     */
    override fun getLocalComicbookImage(imageUri: String?): File? {
        return filesStore.getComicImage(imageUri)
    }

    /**
     * Works like getComicbookMeta but on PERSISTENT storage. It logs a warning on a miss, and the
     * remote result is saved to PERSISTENT instead of TEMP.
     */
    override fun getLocalComicbookMeta(uuid: String): Single<ComicbookMetadata> {
        val loadFromLocal = filesStore
            .getComicbookMeta(uuid, Storage.PERSISTENT)
            .flatMap { localMeta ->
                localMeta?.let { RxV1Single.just(localMeta) }
                    ?: run {
                        if (Logger.Priority.WARNING >= Logger.minPriority) {
                            Logger.log(Logger.Priority.WARNING, "ComicbookRepositoryImpl", "getLocalComicbookMeta(): localMeta == null, try to load from remote store", null)
                        }
                        remoteStore
                            .getComicbookMeta(uuid)
                            .flatMap(ComicbookMetaWithKeyLookup(this@ComicbookRepositoryImpl))
                            .doOnSuccess { remoteMeta ->
                                filesStore.saveComicbookMetaFile(uuid, remoteMeta, Storage.PERSISTENT)
                            }
                    }
            }

        return loadFromLocal
            .map { toComicbookMetadata(it) }
            .asV2Single()
    }

    /**
     * isReadable on the passed model is treated as already being in the library and rejected at
     * call time. The database is checked again under the lock, because the stored row may differ
     * from the caller's copy.
     */
    override fun addComicbookToLibrary(
        comicbook: Comicbook,
        isHidden: Boolean,
        state: ICard.State,
        fromBookshelfUuid: String?
    ): Single<Comicbook> {

        if (comicbook.isReadable) {
            throw IllegalArgumentException("Comicbook already is in library")
        }

        if (Logger.Priority.INFO >= Logger.minPriority) {
            Logger.log(Logger.Priority.INFO, "ComicbookRepositoryImpl", "addComicbookToLibrary(): comicbookUuid = ${comicbook.uuid}, isHidden = $isHidden, state = $state", null)
        }

        return Single.fromCallable {
            synchronized(this) {
                // If the stored comicbook is already readable, it is returned as is and nothing is
                // written. AddComicbookToLibrarySync still receives it.
                val existingComicbook = localStore
                    .getByIdWithCard(comicbook.uuid)
                    .blockingGet()
                    ?.let { toComicbook(it.comicbookEntity, it.cardEntity) }

                if (existingComicbook?.isReadable == true) {
                    if (Logger.Priority.INFO >= Logger.minPriority) {
                        Logger.log(Logger.Priority.INFO, "ComicbookRepositoryImpl", "addComicbookToLibrary(): comicbook already is in DB: $existingComicbook", null)
                    }
                    existingComicbook
                } else {
                    // The new card gets a random uuid, zeroed numeric fields and previewFinishedAt 0, and
                    // is saved below with change count 0.
                    val newCard = ComicCard(
                        UUID.randomUUID().toString(),
                        0,
                        0L,
                        0L,
                        0L,
                        isHidden,
                        state,
                        previewFinishedAt = 0L
                    )
                    // fromBookshelfUuid is set only on the saved entity, so the returned
                    // newComicbook does not carry it.
                    val newComicbook = comicbook.copy(card = newCard)

                    if (Logger.Priority.INFO >= Logger.minPriority) {
                        Logger.log(Logger.Priority.INFO, "ComicbookRepositoryImpl", "addComicbookToLibrary(): saveBlocking new card: $newCard", null)
                    }
                    // The comicbook row is saved before its card. If the card save throws, the row
                    // stays stored without that card.
                    localStore.saveBlocking(toComicbookEntity(newComicbook).apply { this.fromBookshelfUuid = fromBookshelfUuid })
                    cardLocalStore.saveBlocking(ComicCardMapper.cardToEntity(newCard, 0))

                    return@fromCallable newComicbook
                }
            }
        }.doOnSuccess { AddComicbookToLibrarySync(it) }
    }

    /**
     * Takes the stored card when there is one and changes only isHidden and state, so progress and
     * timestamps stay as stored.
     */
    override fun changeComicCardState(
        comicbook: Comicbook,
        isHidden: Boolean,
        state: ICard.State
    ): Single<Comicbook> {

        // This check makes the comicbook.card!! fallback below non-null at that point.
        if (comicbook.card == null) {
            throw IllegalArgumentException("comicbook.card cannot be null")
        }

        if (Logger.Priority.INFO >= Logger.minPriority) {
            Logger.log(Logger.Priority.INFO, "ComicbookRepositoryImpl", "changeComicCardState(): comicbookUuid = ${comicbook.uuid}, state = $state, isHidden = $isHidden", null)
        }

        return Single.fromCallable {
            synchronized(this) {
                // Falls back to the caller's card when there is no stored row or card entity.
                val localCard = ComicCardMapper.entityToComicCard(
                    localStore
                        .getByIdWithCard(comicbook.uuid)
                        .blockingGet()
                        ?.cardEntity
                ) ?: comicbook.card!!

                val newCard = localCard.copy(isHidden = isHidden, state = state)

                if (Logger.Priority.INFO >= Logger.minPriority) {
                    Logger.log(Logger.Priority.INFO, "ComicbookRepositoryImpl", "changeComicCardState(): change state locally: $newCard", null)
                }
                cardLocalStore.saveBlocking(ComicCardMapper.cardToEntity(
                    newCard,
                    cardLocalStore.getChangesCount(newCard.uuid))
                )

                comicbook.copy(card = newCard)
            }
        }.doOnSuccess { ChangeComicCardStateSync(it) }
    }

    /**
     * The card is not deleted. It is saved again under the lock with the state "removed", and the
     * comicbook row itself is left as it is.
     */
    override fun removeComicbookFromLibrary(comicbook: Comicbook): Single<Comicbook> {

        if (comicbook.card == null) {
            throw IllegalArgumentException("comicbook.card cannot be null")
        }

        if (Logger.Priority.INFO >= Logger.minPriority) {
            Logger.log(Logger.Priority.INFO, "ComicbookRepositoryImpl", "removeComicbookFromLibrary(): comicbookUuid = ${comicbook.uuid}", null)
        }

        return Single.fromCallable {
            synchronized(this) {
                val localCard = ComicCardMapper.entityToComicCard(
                    localStore
                        .getByIdWithCard(comicbook.uuid)
                        .blockingGet()
                        ?.cardEntity
                ) ?: comicbook.card!!

                if (Logger.Priority.INFO >= Logger.minPriority) {
                    Logger.log(Logger.Priority.INFO, "ComicbookRepositoryImpl", "removeComicbookFromLibrary(): set REMOVED state locally", null)
                }
                // "removed" is given as the mapper's state argument, while the card's other fields
                // come from the stored or passed card.
                cardLocalStore.saveBlocking(ComicCardMapper.cardToEntity(
                    localCard,
                    cardLocalStore.getChangesCount(localCard.uuid),
                    state = "removed")
                )

                // The returned comicbook has a null card even though a card row remains in the
                // database.
                comicbook.copy(card = null)
            }
        }.doOnSuccess { ComicbookRemoveSync(it) }
    }

    /**
     * Copies the metadata with relative uris in PERSISTENT storage, then writes it out, and emits
     * the file returned by saveComicbookMetaFile.
     */
    override fun saveComicbookMetaFileWithRelativeUris(comicbook: Comicbook, comicbookMeta: ComicbookMetadata): Single<File> {
        // A null from the copy step fails the Single with a NullPointerException.
        return filesStore
                .copyMetadataWithRelativeUris(comicbook.uuid, toComicbookMetaModel(comicbookMeta), Storage.PERSISTENT)
                .map { metaModel -> filesStore.saveComicbookMetaFile(comicbook.uuid, metaModel!!, Storage.PERSISTENT) }
                .asV2Single()
    }

    /**
     * Checks the parameters each kind needs and throws IllegalArgumentException at call time when
     * one is null or empty. The when is exhaustive over ListKind, so a new kind needs its own
     * branch.
     */
    override fun getComicbooksList(
        params: ComicbookRepository.Params,
        page: Int,
        perPage: Int,
        orderBy: String,
        orderDirection: String
    ): Single<PagedList<Comicbook>> {
        return when (params.kind) {
            // Reads the whole local set for the subset, so page, perPage and the order arguments
            // are ignored. The PagedList flag is false here, while the remote kinds set it when a
            // full page came back.
            ComicbookRepository.ListKind.MY -> {
                val subset = params.subset ?: throw IllegalArgumentException("Missing subset for kind ${params.kind}")
                localStore
                        .getAllWithCards(getStatusesForSubset(subset))
                        .map { comicbooks -> PagedList(comicbooks.map { toComicbook(it.comicbookEntity, it.cardEntity) }, false) }
            }
            ComicbookRepository.ListKind.IN_SERIES -> {
                val seriesUuid = params.seriesUuid.takeIf { it.isNullOrEmpty().not() } ?: throw IllegalArgumentException("Missing seriesUuid or role for kind ${params.kind}")
                // Non-comicbook resources are dropped, but the flag uses the raw resource count.
                // Example: perPage 20 with 20 resources, 3 of them not comicbooks, gives 17 items
                // and a true flag.
                seriesRepository
                    .getResourceBySeriesUuid(seriesUuid, 0, null, page, perPage)
                    .map { resources -> PagedList(resources.mapNotNull { it.resource as? Comicbook }, resources.size >= perPage) }
            }
            ComicbookRepository.ListKind.SEARCH -> {
                val query = params.searchQuery.takeIf { it.isNullOrEmpty().not() } ?: throw IllegalArgumentException("Missing searchQuery for kind ${params.kind}")
                // Paging and the flag are left entirely to the search repository.
                searchRepository.searchComicbooks(query, page, perPage)
            }
            // Both a non-empty login and a subset are required, and the subset is forwarded to the
            // remote user-books query.
            ComicbookRepository.ListKind.USER -> {
                val login = params.login.takeIf { it.isNullOrEmpty().not() }
                val subset = params.subset
                if (login == null || subset == null) throw IllegalArgumentException("Missing login or subset for kind ${params.kind}")
                remoteStore.getUserBooks(login, subset, page, perPage).asV2Single()
                    .map { comicbooks -> PagedList(comicbooks.map { toComicbook(it) }, comicbooks.size >= perPage) }
            }
            // Related comicbooks are looked up by the uuid of a comicbook.
            ComicbookRepository.ListKind.RELATED -> {
                val comicbookUuid = params.comicbookUuid.takeIf { it.isNullOrEmpty().not() } ?: throw IllegalArgumentException("Missing comicbookUuid for kind ${params.kind}")
                remoteStore.getRelatedComicbooks(comicbookUuid, page, perPage).asV2Single()
                    .map { comicbooks -> PagedList(comicbooks.map { toComicbook(it) }, comicbooks.size >= perPage) }
            }
            // Also keyed by comicbookUuid, not by a publisher id.
            ComicbookRepository.ListKind.PUBLISHER -> {
                val comicbookUuid = params.comicbookUuid.takeIf { it.isNullOrEmpty().not() } ?: throw IllegalArgumentException("Missing comicbookUuid for kind ${params.kind}")
                remoteStore.getPublisherComicbooks(comicbookUuid, page, perPage)
                    .map { comicbooks -> PagedList(comicbooks.map { toComicbook(it) }, comicbooks.size >= perPage) }
            }
            // perPage is not forwarded. This is the only branch that passes orderBy and
            // orderDirection.
            ComicbookRepository.ListKind.AUTHOR -> {
                val authorUuid = params.authorUuid.takeIf { it.isNullOrEmpty().not() }
                val role = params.role
                if (authorUuid.isNullOrEmpty() || role == null) throw IllegalArgumentException("Missing authorUuid or role for kind ${params.kind}")
                authorRepository.getAuthorComicbooks(authorUuid, role, page, orderBy, orderDirection)
            }
            // Uses a null-safe takeIf, which for a nullable value gives the same result as the
            // isNullOrEmpty checks in the other branches.
            ComicbookRepository.ListKind.TOPIC -> {
                val topicUuid = params.topicUuid?.takeIf { it.isNotEmpty() } ?: throw  IllegalArgumentException("Missing topic uuid for kind ${params.kind}")
                remoteStore.getComicbooksByTopic(topicUuid, page, perPage).asV2Single()
                    .map { comicbooks -> PagedList(comicbooks.map { toComicbook(it) }, comicbooks.size >= perPage) }
            }
            // The url is passed to the remote store as the source of this section's list.
            ComicbookRepository.ListKind.SECTION -> {
                val url = params.url.takeIf { it.isNullOrEmpty().not() } ?: throw IllegalArgumentException("Missing url for kind ${params.kind}")
                remoteStore.getComicbooks(url, page, perPage).asV2Single()
                    .map { comicbooks -> PagedList(comicbooks.map { toComicbook(it) }, comicbooks.size >= perPage) }
            }
        }
    }

    // Stores the remote version locally only for comicbooks that are in the library
    internal fun updateLocalFromRemote(comicbook: Comicbook) {
        // Non-readable comicbooks are never written here, so browsing remote-only items leaves the
        // database unchanged.
        if (comicbook.isReadable) {
            // Only the comicbook entity is saved. Its card is not written.
            localStore.saveBlocking(toComicbookEntity(comicbook))
            if (Logger.Priority.INFO >= Logger.minPriority) {
                Logger.log(Logger.Priority.INFO, "ComicbookRepositoryImpl", "updateLocalFromRemote(): updated local from remote", null)
            }
        }
    }

    companion object {
        /**
         * ALL is the union of the other three lists, and ADDED combines reading and pending. The
         * "removed" state written by removeComicbookFromLibrary appears in no list.
         */
        fun getStatusesForSubset(subset: Subset): List<String> {
            return when (subset) {
                Subset.NOW_READING -> listOf("reading")
                Subset.TO_READ -> listOf("pending")
                Subset.ADDED -> listOf("reading", "pending")
                Subset.FINISHED -> listOf("finished")
                Subset.ALL -> listOf("reading", "pending", "finished")
            }
        }
    }

}
