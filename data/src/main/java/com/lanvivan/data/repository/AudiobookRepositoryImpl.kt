/*
 * Implements AudiobookRepository on top of a local store of audiobook and card entities, remote
 * stores, and the search, series and author repositories. Methods that change cards run inside a
 * local transaction. Each one marks the card "pending", saves it, and then calls
 * SyncHelper.requestFlushUpdates(), so edits live locally until a flush sends them. Page fetches
 * branch on the list kind: MY reads local cards filtered by state strings, and most other kinds
 * request 20-item remote pages. Single-audiobook reads pair a local lookup with a remote one and
 * cache readable remote results; logging passes through file-private helpers filtered by Logger's
 * minimum priority.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.currentUnixSeconds
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.common.reportUnexpectedState
import com.lanvivan.data.local.LocalStoreTransactionRunner
import com.lanvivan.data.local.store.AudioCardStoreLocal
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.mapper.AudioCardMapper
import com.lanvivan.data.mapper.modelToAudiobook
import com.lanvivan.data.mapper.toAudiobook
import com.lanvivan.data.mapper.toAudiobookEntity
import com.lanvivan.data.mapper.toSeries
import com.lanvivan.data.remote.store.AudiobookStoreRemote
import com.lanvivan.data.utils.orThrow
import com.lanvivan.domain.model.AudioCard
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.ResourceType
import com.lanvivan.domain.model.SeriesIssue
import com.lanvivan.domain.room.repository.AudiobookRepository
import com.lanvivan.domain.room.repository.AuthorRepository
import com.lanvivan.domain.room.repository.SearchRepository
import com.lanvivan.domain.room.repository.SeriesRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.RxHelpers
import com.lanvivan.domain.utils.SyncHelper
import com.lanvivan.domain.utils.toPagedList
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One injected instance shares the local stores. Every card write here pairs a save with a flush
 * request.
 */
@Singleton
class AudiobookRepositoryImpl @Inject constructor(
    private val localStore: AudiobookStoreLocal,
    private val remoteStore: AudiobookStoreRemote,
    private val transactionRunner: LocalStoreTransactionRunner,
    private val searchRepository: SearchRepository,
    private val seriesRepository: SeriesRepository,
    private val authorRepository: AuthorRepository,
    private val audioCardStoreLocal: AudioCardStoreLocal,
) : AudiobookRepository {

//=======================================================================
// region self

    companion object {
        /**
         * Turns a subset into the card state strings that MY listings filter on. ADDED is the
         * union of LISTENING and TO_LISTEN. Even ALL leaves out "removed", so cards marked removed
         * by refreshAudiobook never appear in any subset.
         */
        fun subsetStatuses(subset: AudiobookRepository.Subset): List<String> = when (subset) {
            AudiobookRepository.Subset.LISTENING -> listOf("listening")
            AudiobookRepository.Subset.TO_LISTEN -> listOf("to_listen")
            AudiobookRepository.Subset.ADDED -> listOf("listening", "to_listen")
            AudiobookRepository.Subset.FINISHED -> listOf("finished")
            AudiobookRepository.Subset.ALL -> listOf("listening", "to_listen", "finished")
        }
    }

    /**
     * Only audiobooks for which isReadable holds are written to local storage; any other remote
     * result is still emitted but not cached.
     */
    private fun updateLocalFromRemote(audiobook: Audiobook) {
        if (audiobook.isReadable) {
            localStore.saveBlocking(audiobook.toAudiobookEntity())
            logI(message = "updateLocalFromRemote(): updated local from remote")
        }
    }

// endregion
//=======================================================================
// region AudiobookRepository implementation

    override suspend fun updateCardState(
        audiobookUuid: String,
        state: ICard.State?,
        isHidden: Boolean?,
    ): Audiobook = transactionRunner.runWithinTransactionSuspend {
        logD(message = "changeState(): before changing state $state, isHidden $isHidden for audiobook $audiobookUuid")
        // A missing local audiobook or card throws IllegalStateException through error() before
        // anything is saved.
        val result = localStore.getByIdWithCard(audiobookUuid)
            ?: error("Can not change state for audiobook $audiobookUuid, audiobook is not added.")
        val (audiobookEntity, cardEntity) = result
        cardEntity.apply {
            // The card is marked pending and its accessedAt is refreshed even when state and
            // isHidden are both null. A call with no changes still queues a sync.
            status = "pending"
            accessedAt = currentUnixSeconds()
            state?.let { domainState ->
                val newState = AudioCardMapper.domainStateToEntity(domainState)
                // finishedAt is stamped only on a transition into "finished". For example,
                // listening → FINISHED sets it, and finished → FINISHED keeps the first timestamp;
                // leaving "finished" does not clear it.
                if (this.state != "finished" && newState == "finished") {
                    finishedAt = currentUnixSeconds()
                }
                this.state = newState
            }
            // A null isHidden leaves the stored flag as it is.
            isHidden?.also { this.isHidden = it }
        }
        audioCardStoreLocal.saveSuspend(cardEntity)
        logD(message = "changeState(): saved card: $cardEntity")
        // The flush is requested only after the save, so the pending card is already stored when
        // syncing is triggered.
        SyncHelper.requestFlushUpdates()
        // The result is built from the in-memory entities just saved, not re-read from the store.
        return@runWithinTransactionSuspend audiobookEntity.toAudiobook(cardEntity)
    }

    override suspend fun refreshAudiobook(audiobookUuid: String): Audiobook =
        transactionRunner.runWithinTransactionSuspend {
            // Marks the card as removed and lowers the listener count, all in one transaction. It
            // throws if no local audiobook and card exist.
            logD(message = "removeFromLibrary(): before removing card for audiobook $audiobookUuid")
            val result = localStore.getByIdWithCard(audiobookUuid)
                ?: error("Can not remove audiobook $audiobookUuid, already removed.")
            val (audiobookEntity, cardEntity) = result
            cardEntity.apply {
                // The card row is kept with state "removed" rather than deleted, so the pending
                // change can still be synced.
                state = "removed"
                status = "pending"
            }
            // A null count is treated as 0, and the result is clamped at zero. For example, 5
            // becomes 4, and 0 or null stays 0.
            audiobookEntity.listenersCount = max(0, (audiobookEntity.listenersCount ?: 0) - 1)
            // Both the audiobook entity (new count) and the card entity are saved before the flush
            // request.
            localStore.saveSuspend(audiobookEntity)
            audioCardStoreLocal.saveSuspend(cardEntity)
            logD(message = "removeFromLibrary(): removed audiocard $cardEntity")
            SyncHelper.requestFlushUpdates()
            return@runWithinTransactionSuspend audiobookEntity.toAudiobook(cardEntity)
        }

    override suspend fun saveListeningProgress(
        audiobookUuid: String,
        progress: Int?,
        speed: Float?,
    ): AudioCard? = transactionRunner.runWithinTransactionSuspend {
        logD(message = "saveSpeedAndProgressIfCardExists(): before saving progress $progress and speed $speed to audiobook $audiobookUuid")
        // With no card for this audiobook, the method returns null and writes nothing.
        val cardEntity = audioCardStoreLocal.getCardByAudiobookId(audiobookUuid)
            ?: return@runWithinTransactionSuspend null
        cardEntity.apply {
            // startedAt is set only the first time progress is saved, when it is null or not
            // positive. Later calls keep the original start.
            if ((startedAt ?: 0L) <= 0L) {
                startedAt = currentUnixSeconds()
            }
            status = "pending"
            accessedAt = currentUnixSeconds()
            // Null progress or speed keeps the stored value; the card state is never touched here.
            progress?.also { this.progress = it }
            speed?.also { this.speed = it }
        }
        audioCardStoreLocal.saveSuspend(cardEntity)
        logD(message = "saveSpeedAndProgressIfCardExists(): saved card: $cardEntity")
        SyncHelper.requestFlushUpdates()
        return@runWithinTransactionSuspend AudioCardMapper.entityToDomain(cardEntity)
    }

    /**
     * Argument checks (requireNotNull and the explicit throws) run when this is called, not on
     * subscription, so bad params throw IllegalArgumentException directly. Remote kinds ask for 20
     * items, and hasMore is true exactly when the raw page held 20 before mapping. For example, 20
     * models with 2 failing conversion give 18 items with hasMore true, so paging continues.
     * orderBy and orderDirection are used only for AUTHOR.
     */
    override fun fetchAudiobookPage(params: AudiobookRepository.Params, page: Int, orderBy: String, orderDirection: String): Single<PagedList<Audiobook>> =
        when (params.kind) {
            // MY ignores page and returns the whole local list for the subset's states with
            // hasMore = false.
            AudiobookRepository.ListKind.MY ->
                requireNotNull(params.subset) { "Missing subset for kind ${params.kind}" }
                    .let(::subsetStatuses)
                    .let(localStore::getAllWithCards)
                    .map { it.map { result -> result.audiobook.toAudiobook(result.audiobookCard) } }
                    .map { audiobooks -> audiobooks.toPagedList(hasMore = false) }
            // takeIf turns an empty url into null, so "" is reported as missing.
            AudiobookRepository.ListKind.SECTION ->
                requireNotNull(params.url?.takeIf { it.isNotEmpty() }) {
                    "Missing url for kind ${params.kind}"
                }.let { url ->
                    remoteStore.getAudiobooks(url, page, 20)
                        .toSingleV2()
                        .map { models ->
                            models.mapNotNullSafely { it.modelToAudiobook() }
                                .toPagedList(models.size == 20)
                        }
                }
            // Paging and hasMore are left entirely to searchRepository.
            AudiobookRepository.ListKind.SEARCH ->
                requireNotNull(params.query?.takeIf { it.isNotEmpty() }) {
                    "Missing query for kind ${params.kind}"
                }.let { query ->
                    searchRepository.searchAudiobooks(query, page, 20)
                }
            AudiobookRepository.ListKind.USER -> {
                val subset = params.subset
                val login = params.login
                // Both values are required; an empty login counts as missing.
                if (subset == null || login.isNullOrEmpty()) {
                    throw IllegalArgumentException("Missing subset or login for kind ${params.kind}")
                }
                remoteStore.getUserAudiobooks(login, subset, page, 20)
                    .toSingleV2()
                    .map { models ->
                        models.mapNotNullSafely { remote -> remote.modelToAudiobook() }
                            .toPagedList(models.size == 20)
                    }
            }
            AudiobookRepository.ListKind.RELATED ->
                requireNotNull(params.uuid?.takeIf { it.isNotEmpty() }) {
                    "Missing uuid for kind ${params.kind}"
                }.let { uuid ->
                    remoteStore.getRelatedAudiobook(uuid, page, 20)
                        .toSingleV2()
                        .map { models ->
                            models.mapNotNullSafely { remote -> remote.modelToAudiobook() }
                                .toPagedList(models.size == 20)
                        }
                }
            // The remote call here is mapped directly, with no toSingleV2 step.
            AudiobookRepository.ListKind.PUBLISHER ->
                requireNotNull(params.uuid?.takeIf { it.isNotEmpty() }) {
                    "Missing uuid for kind ${params.kind}"
                }.let { uuid ->
                    remoteStore.getPublisherAudiobooks(uuid, page, 20)
                        .map { list ->
                            list.mapNotNullSafely { it.modelToAudiobook() }
                                .toPagedList(list.size == 20)
                        }
                }
            AudiobookRepository.ListKind.AUTHOR -> {
                val authorUuid = params.authorUuid
                val role = params.role
                // An empty authorUuid is rejected like a null one.
                if (authorUuid.isNullOrEmpty() || role == null) {
                    throw IllegalArgumentException("Missing authorUuid or role for kind ${params.kind}")
                }
                // This is the only kind that forwards the ordering arguments.
                authorRepository.getAuthorAudiobooks(authorUuid, role, page, orderBy, orderDirection)
            }
            AudiobookRepository.ListKind.TOPIC ->
                requireNotNull(params.topicUuid?.takeIf { it.isNotEmpty() }) {
                    "Missing topic uuid for kind ${params.kind}"
                }.let { topicUuid ->
                    remoteStore.getAudiobooksByTopic(topicUuid, page, 20)
                        .toSingleV2()
                        .map { models ->
                            models.mapNotNullSafely { remote -> remote.modelToAudiobook() }
                                .toPagedList(models.size == 20)
                        }
                }
            AudiobookRepository.ListKind.IN_SERIES ->
                requireNotNull(params.seriesUuid?.takeIf { it.isNotEmpty() }) {
                    "Missing seriesUuid or role for kind ${params.kind}"
                }.let { uuid ->
                    seriesRepository.getResourceBySeriesUuid(uuid, 0, null, page, 20)
                        .map { parts ->
                            parts.mapNotNullSafely { seriesPart ->
                                // Parts whose resource is not an audiobook fail the casts and are skipped with an error log
                                val resource = seriesPart.resource as Audiobook
                                (when (seriesPart.resourceType) {
                                    // Each branch replaces the resource's series with a one-issue
                                    // list that carries the part's positionLabel.
                                    ResourceType.AUDIOBOOK -> resource.copy(series = listOf(SeriesIssue(positionLabel = seriesPart.positionLabel)).toSeries())
                                    ResourceType.BOOK -> (resource as Book).copy(series = listOf(SeriesIssue(positionLabel = seriesPart.positionLabel)).toSeries())
                                    ResourceType.COMICBOOK -> (resource as Comicbook).copy(series = listOf(SeriesIssue(positionLabel = seriesPart.positionLabel)).toSeries())
                                    else -> reportUnexpectedState()
                                }) as Audiobook
                            }.toPagedList(hasMore = parts.size == 20)
                        }
                }
        }

    override fun getAudiobookFromLocalRemote(uuid: String): Observable<Audiobook> {
        // An empty uuid throws immediately instead of producing an error in the stream.
        require(uuid.isNotEmpty()) { "uuid cannot be empty" }
        logI(message = "getAudiobook(): audiobookUuid = $uuid")
        // Local and remote sources go to RxHelpers.concatLocalRemoteMaybe. The local branch is a
        // Maybe that combines entity and card. The remote branch converts its result with
        // toSingleV2, maps the model through orThrow, and only then caches it. So
        // updateLocalFromRemote only ever sees a mapped Audiobook.
        return RxHelpers.concatLocalRemoteMaybe(
            localStore.getByIdWithCardRx(uuid)
                .map { it.audiobook.toAudiobook(it.audiobookCard) }
                .doOnSuccess { logI(message = "getAudiobook(): return from local: $it") },
            remoteStore
                .getAudiobook(uuid)
                .toSingleV2()
                .doOnSuccess { logI(message = "getAudiobook(): return from remote: $it") }
                .map { it.modelToAudiobook().orThrow() }
                .doOnSuccess { updateLocalFromRemote(it) }
        )
    }

    override suspend fun addAudiobookToLibrary(
        audiobook: Audiobook,
        state: ICard.State?,
        isHidden: Boolean,
        fromBookshelfUuid: String?,
        progress: Int,
        speed: Float,
    ): Audiobook =
        transactionRunner.runWithinTransactionSuspend {
            logD(message = "addToLibraryAndSave(): before adding card to audiobookUuid ${audiobook.uuid}, state $state, isHidden $isHidden")
            // Adding is refused only when a card that is not removed already exists. The check
            // runs inside the same transaction as the saves.
            if (audioCardStoreLocal.hasNotRemovedCardWithAudiobookId(audiobook.uuid)) {
                error("Can not add card for audiobook ${audiobook.uuid}, already added.")
            }
            // The new card gets a random UUID, and a null state becomes ICard.State.PENDING.
            val card = AudioCard(
                UUID.randomUUID().toString(),
                progress,
                speed,
                state ?: ICard.State.PENDING,
                isHidden,
                0L,
                currentUnixSeconds(),
                0L,
                previewFinishedAt = 0L,
            )
            // Listener count goes up by one on the domain copy. refreshAudiobook lowers it again,
            // clamped at zero.
            val audiobookWithCard = audiobook.copy(
                listenersCount = audiobook.listenersCount + 1,
                card = card,
            )
            // fromBookshelfUuid is stored only on the entity; the returned audiobook does not
            // carry it.
            val audiobookEntity = audiobookWithCard.toAudiobookEntity().apply {
                this.fromBookshelfUuid = fromBookshelfUuid
            }
            // The audiobook is saved before its card, and the flush is requested after both.
            localStore.saveSuspend(audiobookEntity)
            val cardEntity = AudioCardMapper.cardToEntity(card, 0L)
            audioCardStoreLocal.saveSuspend(cardEntity)
            logD(message = "addToLibraryAndSave(): added card $cardEntity")
            SyncHelper.requestFlushUpdates()
            // The caller gets the in-memory copy with the new card, not a re-read entity.
            return@runWithinTransactionSuspend audiobookWithCard
        }

    /**
     * Each value from the local store flow is mapped to the domain type. Nothing here starts a
     * transaction or a sync.
     */
    override fun observeCardByAudiobookId(audiobookUuid: String): Flow<AudioCard?> =
        audioCardStoreLocal.observeCardByAudiobookId(audiobookUuid)
            .map { AudioCardMapper.entityToDomain(it) }

// endregion
//=======================================================================
}

/**
 * Tag for the logD and logI helpers; mapNotNullSafely passes its own tag strings.
 */
private const val TAG = "AudiobookRepositoryImpl"

private fun log(priority: Logger.Priority, tag: String, message: String, throwable: Throwable?) {
    // Messages below Logger's current minimum priority are dropped, so a DEBUG message is skipped
    // when the minimum is INFO.
    if (priority >= Logger.getMinPriority()) {
        Logger.log(priority, tag, message, throwable)
    }
}

/**
 * Debug-level message under TAG, with no throwable.
 */
private fun logD(message: String) = log(Logger.Priority.DEBUG, TAG, message, null)

/**
 * Info-level message under TAG, with no throwable.
 */
private fun logI(message: String) = log(Logger.Priority.INFO, TAG, message, null)

// Maps every element, skipping nulls and elements whose transform throws, and logs how many were dropped
private inline fun <T, reified R : Any> Collection<T>.mapNotNullSafely(transform: (T) -> R?): List<R> {
    // Results collect here, so one failing element does not drop the rest of the page.
    val result = ArrayList<R>()
    for (item in this) {
        // Throwable is caught, not only Exception, so cast failures such as those in the IN_SERIES
        // branch become skips.
        val mapped = try {
            transform(item)
        } catch (e: Throwable) {
            // The failing element is logged at ERROR together with its exception, then treated as
            // null.
            log(Logger.Priority.ERROR, "mapNotNullSafely()", "unable to transform object: $item", e)
            null
        }
        // Null results from the transform are skipped too, but without an error log.
        if (mapped != null) {
            result.add(mapped)
        }
    }
    // A single WARNING reports the total dropped. For example, 20 inputs and 18 outputs log
    // "filtered 2". The reified R supplies the class name in the message.
    if (size != result.size) {
        log(Logger.Priority.WARNING, "logFiltered()", "filtered ${size - result.size} elements of type ${R::class}", null)
    }
    return result
}
