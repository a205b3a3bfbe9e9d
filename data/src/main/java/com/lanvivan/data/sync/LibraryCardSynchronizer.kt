/*
 * Pushes local library-card changes to the server and stores the server's cards, with their books,
 * in local storage. The base Synchronizer drives it through the overridden hooks, and the conflict
 * lambda chooses which side's reading progress wins. Outgoing work runs in a fixed order: removed
 * cards first, then never-synced new cards, then changed cards. A serial's card and its episodes'
 * cards from the same batch are handled together, so no card is sent twice. After saving, missing
 * episodes of each serial are fetched page by page and given pending cards; orphaned episodes are
 * marked removed and reported through onBooksRemoved.
 */
package com.lanvivan.data.sync

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toCompletableV2
import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.data.local.dao.BookDao
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.ImpressionStoreLocal
import com.lanvivan.data.local.store.LibraryCardStoreLocal
import com.lanvivan.data.local.store.QuoteStoreLocal
import com.lanvivan.data.mapper.LibraryCardMapper
import com.lanvivan.data.mapper.toBook
import com.lanvivan.data.mapper.toBookEntity
import com.lanvivan.data.mapper.toLibraryCardDto
import com.lanvivan.data.remote.model.LibraryCardModel
import com.lanvivan.data.remote.results.LibraryCardsResult
import com.lanvivan.data.remote.store.BookStoreRemote
import com.lanvivan.data.remote.store.Params
import com.lanvivan.data.remote.store.SerialStoreRemote
import com.lanvivan.data.repository.BookRepositoryImpl
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.room.repository.BookRepository
import com.lanvivan.domain.utils.toPagedList
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import retrofit2.HttpException
import java.util.UUID

/**
 * Every store call here blocks the calling thread, so the sync hooks must run off the main thread.
 * onBooksRemoved receives the domain books whose cards were dropped locally.
 */
class LibraryCardSynchronizer(
    private val cardStoreLocal: LibraryCardStoreLocal,
    private val bookStoreRemote: BookStoreRemote,
    private val bookStoreLocal: BookStoreLocal,
    private val impressionStoreLocal: ImpressionStoreLocal,
    private val quoteStoreLocal: QuoteStoreLocal,
    private val serialStoreRemote: SerialStoreRemote,
    private val onBooksRemoved: (List<Book>) -> Unit,
) : Synchronizer<LibraryCardsResult, LibraryCardModel, LibraryCardEntity>(
    remoteParams = Params(
        "library_cards",
        LibraryCardsResult::class.java,
        { it.libraryCards ?: emptyList() }
    ),
    resolveConflictAction = { model, pendingEntity ->
        if (model.progress > (pendingEntity.progress ?: 0)) {
            // Server progress replaces the pending local card only when it is strictly greater,
            // with null local progress counted as 0: server 40 against local 30 overwrites, and
            // server 40 against local 50 keeps the local card pending. The book row is saved
            // either way.
            cardStoreLocal.saveBlocking(LibraryCardMapper.modelToEntity(model))
        }
        bookStoreLocal.saveBlocking(model.bookWithCard.toBookEntity())
    }
) {

    override fun getPendingEntities(uuids: List<String>): List<LibraryCardEntity> {
        return cardStoreLocal.getPendingEntities(uuids)
    }

    override fun getMaxChangesCount(): Long {
        return cardStoreLocal.getMaxChangesCount()
    }

    // Episodes are marked removed before the store's own cleanRemoved runs, so they are already in
    // the "removed" state when it runs.
    override fun cleanRemoved() {
        removeEpisodesWithoutSerial()
        cardStoreLocal.cleanRemoved()
    }

    override fun sendDirtyObjects() {
        // changesCount 0 means the card has never reached the server; the three filters below
        // split this one snapshot by that and by state.
        val pendingEntities = cardStoreLocal.getPendingEntities()

        val cardToProcess = pendingEntities.filter {
            it.state == "removed"
        }.let {
            // Removed cards with changesCount 0 are only deleted locally; the rest are deleted on
            // the server.
            getDeletePendingCompletable(it)
        }

        // new cards are sent before the changed ones
        val addedSet = pendingEntities
            .filter { it.changesCount == 0L && it.state != "removed" }
            .let {
                addPendingCards(it)
            }

        val updatedSet = pendingEntities
            .filter { it.changesCount != 0L && it.state != "removed" }
            .let {
                deleteCardsRemote(it)
            }

        // The three parts run one after another. A non-422 error from any step ends the chain, and
        // blockingAwait rethrows it, so later cards wait for the next sync.
        Completable.concatArray(cardToProcess, addedSet, updatedSet).blockingAwait()
    }

    // Changed cards are sent one at a time, in list order.
    private fun deleteCardsRemote(cards: List<LibraryCardEntity>): Completable {
        return cards.map {
            updateBookCardRemote(it)
        }.let {
            Completable.concat(it)
        }
    }

    private fun updateBookCardRemote(card: LibraryCardEntity): Completable {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "try update card: $card.", null)
        }
        // The server's reply is stored over the local card, so the local copy ends up with the
        // server's fields and counters.
        return bookStoreRemote.updateBookCard(card.uuid, card.toLibraryCardDto()).toSingleV2()
            .doOnSuccess {
                cardStoreLocal.saveBlocking(LibraryCardMapper.modelToEntity(it))
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, TAG, "success update library card. $it", null)
                }
            }
            .ignoreElement()
            .onErrorComplete {
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, TAG, "failed update library card. $card", it)
                }
                deleteUnprocessableCard(it, card)
            }
    }

    // Returns the predicate for onErrorComplete: true completes the stream after deleting the
    // card, and false lets the error through.
    private fun deleteUnprocessableCard(throwable: Throwable, card: LibraryCardEntity): Boolean {
        if (throwable is HttpException && throwable.code() == 422) {
            if (Logger.Priority.ERROR >= Logger.minPriority) {
                Logger.log(Logger.Priority.ERROR, TAG, "delete unprocessable entity: $card.", null)
            }
            cardStoreLocal.delete(card)
            return true
        }

        return false
    }

    private fun addPendingCards(cards: List<LibraryCardEntity>): Completable {
        // Book lookups happen here, when the chain is built, not when it is subscribed.
        val cardToBook = cards.map { card ->
            card to bookStoreLocal.getBookByCardUuid(card.uuid)
        }

        return cardToBook.map { (card, book) ->
            if (book == null) {
                // A new card without a local book cannot be sent, because the add call needs the
                // book uuid, so it is dropped locally.
                Completable.fromCallable {
                    if (Logger.Priority.WARNING >= Logger.minPriority) {
                        Logger.log(Logger.Priority.WARNING, TAG, "no book for card $card -> remove it.", null)
                    }
                    cardStoreLocal.delete(card)
                }
            } else {
                getAddPendingEntityCompletable(card, book, cardToBook)
            }
        }.let {
            Completable.concat(it)
        }
    }

    private fun getAddPendingEntityCompletable(
        card: LibraryCardEntity,
        book: BookEntity,
        cardToBook: List<Pair<LibraryCardEntity, BookEntity?>>,
    ): Completable {
        // A serial card is posted first, then each episode card from the batch whose book's
        // parentUuid equals the serial's uuid. An episode card is posted on its own only when its
        // serial's card is not in the batch.
        return when (book.sourceType) {
            "serial" -> {
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, TAG, "add new library card for serial: $card", null)
                }
                // The serial must exist on the server before its episodes are added, which andThen
                // guarantees.
                addBookCardRemote(card, book)
                    .andThen(
                        getSerialEpisodesFlowable(book, cardToBook)
                            .concatMapCompletable { (episodeCard, episodeBook) ->
                                addBookCardRemote(episodeCard, episodeBook!!)
                            }
                    )
            }
            "serial_episode" -> {
                return cardToBook
                    .map { it.first }
                    .let {
                        // An empty Maybe means the serial's branch already sends this episode, or
                        // that the episode had no parent and was deleted.
                        findEpisodeCardsMaybe(card, book, it)
                            .flatMapCompletable { bookWithCard ->
                                addBookCardRemote(bookWithCard.first, bookWithCard.second)
                            }
                    }
            }
            else -> addBookCardRemote(card, book)
        }
    }

    private fun addBookCardRemote(card: LibraryCardEntity, book: BookEntity): Completable {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "try add card: $card", null)
        }
        // fromBookshelfUuid is passed along with the book uuid and the card body.
        return bookStoreRemote.addBookCard(
            book.uuid,
            card.toLibraryCardDto(),
            book.fromBookshelfUuid
        ).toSingleV2()
            .doOnSuccess {
                // The pending row is removed before the response is saved, so only the server's
                // version of the card remains.
                cardStoreLocal.delete(card)
                bookStoreLocal.saveBlocking(it.bookWithCard.toBookEntity())
                cardStoreLocal.saveBlocking(LibraryCardMapper.modelToEntity(it))
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, TAG, "success add library card. $it", null)
                }
            }.ignoreElement()
            .onErrorComplete {
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, TAG, "failed add library card. $card", it)
                }
                deleteUnprocessableCard(it, card)
            }
    }

    // Pairs with a null book are dropped, so every emitted pair has a book.
    private fun getSerialEpisodesFlowable(
        serialBook: BookEntity,
        cardToBook: List<Pair<LibraryCardEntity, BookEntity?>>,
    ) = Flowable.fromIterable(cardToBook)
        .filter { pair -> pair.second?.let { it.parentUuid == serialBook.uuid } ?: false }

    // emits the episode only when the card of its serial is not among the given cards
    private fun findEpisodeCardsMaybe(
        card: LibraryCardEntity,
        book: BookEntity,
        cards: List<LibraryCardEntity>,
    ): Maybe<Pair<LibraryCardEntity, BookEntity>> {
        // The check runs at subscription time, and getByIdWithCard is awaited with blockingGet
        // inside the emitter.
        return Maybe.create { emitter ->
            val parentUuid = book.parentUuid
            if (parentUuid == null) {
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.WARNING,
                        TAG,
                        "episode with id=${book.uuid} has no parentUuid -> remove it.",
                        null
                    )
                }
                cardStoreLocal.delete(card)
                emitter.onComplete()
                return@create
            }

            val bookWithCard: BookDao.BookWithCard = bookStoreLocal.getByIdWithCard(parentUuid)
                .blockingGet()

            // If the serial's card is in the same batch, the serial branch handles this episode,
            // so completing empty here prevents a second request.
            if (cards.contains(bookWithCard.cardEntity)) {
                emitter.onComplete()
            } else {
                emitter.onSuccess(card to book)
            }
        }
    }

    private fun getDeletePendingCompletable(cards: List<LibraryCardEntity>): Completable {
        val cardToBook = cards.map { card ->
            card to bookStoreLocal.getBookByCardUuid(card.uuid)
        }

        // Cards never sent to the server need no remote call; all of them are deleted locally
        // before any remote delete starts.
        val deleteNotSynced = cardToBook
            .filter { (card, _) -> card.changesCount == 0L }
            .let { cardList ->
                deleteNotSyncedCards(cardList)
            }

        val deleteSynced = cardToBook
            .filter { (card, _) -> card.changesCount != 0L }
            .map { (card, book) ->
                book?.let {
                    // Only the synced cards are passed on, so a serial deletes only those episode
                    // cards that exist on the server.
                    getDeletePendingEntityCompletable(card, it, cardToBook.filter { (c, _) -> c.changesCount != 0L })
                } ?: deleteBookCardRemote(card)
            }
            .let {
                Completable.concat(it)
            }

        return deleteNotSynced.andThen(deleteSynced)
    }

    private fun getDeletePendingEntityCompletable(
        card: LibraryCardEntity,
        book: BookEntity,
        cardToBook: List<Pair<LibraryCardEntity, BookEntity?>>,
    ): Completable {
        return when (book.sourceType) {
            "serial" -> {
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, TAG, "delete library card for serial: $card", null)
                }
                deleteBookCardRemote(card)
                    .andThen(
                        getSerialEpisodesFlowable(book, cardToBook)
                            .concatMapCompletable { (episodeCard) -> deleteBookCardRemote(episodeCard) }
                    )
            }
            "serial_episode" -> {
                return cardToBook
                    .map { it.first }
                    .let {
                        findEpisodeCardsMaybe(card, book, it)
                            .flatMapCompletable { bookWithCard ->
                                deleteBookCardRemote(bookWithCard.first)
                            }
                    }
            }
            else -> deleteBookCardRemote(card)
        }
    }

    private fun deleteBookCardRemote(card: LibraryCardEntity): Completable {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "try delete card: $card", null)
        }
        // Errors are logged and passed on, unlike the add and update paths, so a failed delete
        // stops the rest of the sync.
        return bookStoreRemote.deleteBookCard(card.uuid).toCompletableV2()
            .doOnComplete { onCardDeleted(card) }
            .doOnError {
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, TAG, "failed delete library card. $card", it)
                }
            }
    }

    private fun deleteNotSyncedCards(entities: List<Pair<LibraryCardEntity, BookEntity?>>) =
        Completable.fromCallable {
            // Runs as a single callable, so all the local deletes in the batch happen inside one
            // subscription.
            entities.forEach { (card, book) ->
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.DEBUG,
                        TAG,
                        "delete not synced card that already with STATE_REMOVED: $card",
                        null
                    )
                }
                cardStoreLocal.delete(card)

                // the book stays while impressions or quotes still refer to it
                if (book != null) {
                    val hasImpressions = impressionStoreLocal.anyWithBookUuid(book.uuid)
                    val hasQuotes = quoteStoreLocal.anyWithBookUuid(book.uuid)

                    if (!hasImpressions && !hasQuotes) {
                        bookStoreLocal.delete(book)
                    }
                }
            }
        }

    private fun onCardDeleted(
        card: LibraryCardEntity,
    ) {
        // After the server confirms the delete, the card is kept locally with localStatus "updated"
        // rather than deleted here.
        cardStoreLocal.saveBlocking(card.copy(localStatus = "updated"))

        // The book is looked up by card uuid after the card is saved; the listener is notified
        // only when a book is found.
        bookStoreLocal.getBookByCardUuid(card.uuid)?.uuid?.let {
            cardStoreLocal.notifyLibraryCardUpdatedAfterBookRemovalInSync(it)
        }

        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "success delete library card. $card", null)
        }
    }

    override fun saveModels(models: List<LibraryCardModel>) {
        // Books are saved before any card is.
        bookStoreLocal.saveBlocking(models.map { it.bookWithCard.toBookEntity() })

        // save cards
        val standardCardList = models
            .filter { it.hasNewEpisodes != true }
            .map { LibraryCardMapper.modelToEntity(it) }

        cardStoreLocal.saveBlocking(standardCardList)

        val trackedCardList = models
            .filter { it.hasNewEpisodes == true }
            .map { model ->
                if (model.fragment != null || model.cfi != null) {
                    LibraryCardMapper.modelToEntity(model).let { entity ->
                        // moves the card to the next episode, if there is one
                        var position = entity.currentEpisodePosition
                        model
                            .book
                            ?.episodesCount
                            ?.toInt()
                            ?.let { episodesCount ->
                                entity.currentEpisodePosition?.let { currentEpisode ->
                                    if (currentEpisode < episodesCount) {
                                        // With position 3 of 5 episodes the card moves to 4; at 5
                                        // of 5 it stays at 5, and a null position or episode count
                                        // leaves it unchanged.
                                        position = currentEpisode + 1
                                    }
                                }
                            }

                        entity.copy(
                            state = "reading",
                            progress = 0,
                            fragment = "",
                            cfi = null,
                            currentEpisodePosition = position
                        )
                    }
                } else {
                    LibraryCardMapper.modelToEntity(model)
                }
            }
        cardStoreLocal.saveBlocking(trackedCardList)

        // Runs after the cards are saved, so serials that arrived in this batch are checked as
        // well.
        addAbsentEpisodes()
    }

    private fun addAbsentEpisodes() {
        // Checks every serial with a local card and compares how many of its episodes have cards
        // with the serial's episodesCount.
        bookStoreLocal
            .getAllWithCards(BookRepositoryImpl.subsetToStates(BookRepository.Subset.ALL))
            .blockingGet()
            .filter { book -> book.bookEntity.sourceType == "serial" }
            .forEach { cardWithBook ->
                val episodeWithCards = bookStoreLocal
                    .getEpisodesByParentUuid(cardWithBook.bookEntity.uuid)
                    .blockingGet()
                    .filter { episode -> episode.cardEntity != null }

                val existEpisodesCount = episodeWithCards.size
                val episodesCount = cardWithBook.bookEntity.episodesCount

                // A null episodesCount never matches, so such serials are always fetched again.
                if (episodesCount != null && existEpisodesCount == episodesCount) {
                    return@forEach
                }

                // Only episodes that have cards count as existing; an episode stored without a
                // card is fetched and saved again.
                val existEpisodeUuids = episodeWithCards.map { it.bookEntity.uuid }
                // The subscription is fire-and-forget: saveModels returns without waiting, and a
                // failure is only logged.
                getAllEpisodesIgnorePaging(cardWithBook.bookEntity.uuid, PAGE_SIZE)
                    .subscribe(
                        {
                            val episodes = arrayListOf<BookEntity>()
                            val cards = arrayListOf<LibraryCardEntity>()
                            it.filterNot { episode -> episode.uuid in existEpisodeUuids }
                                .forEach { newEpisode ->
                                    episodes.add(
                                        newEpisode.toBookEntity().copy(
                                            libraryCardUuid = if (newEpisode.isPublished) {
                                                val cardUuid = UUID.randomUUID().toString()
                                                cards.add(
                                                    LibraryCardEntity(
                                                        cardUuid,
                                                        "pending",
                                                        0L,
                                                        0L,
                                                        0L,
                                                        cardWithBook.cardEntity.isPublic ?: true,
                                                        0,
                                                        0L,
                                                        "pending",
                                                        0L,
                                                        "",
                                                        "",
                                                        null,
                                                        "",
                                                        null
                                                    )
                                                )

                                                cardUuid
                                            } else null
                                        )
                                    )
                                }

                            // Episodes are saved before the cards that point to them.
                            bookStoreLocal.saveBlocking(episodes)
                            cardStoreLocal.saveBlocking(cards)
                        },
                        {
                            if (Logger.Priority.ERROR >= Logger.minPriority) {
                                Logger.log(Logger.Priority.ERROR, TAG, "error getting episodes from remote", it)
                            }
                        }
                    )
            }
    }

    // requests pages until an empty one arrives and joins them into one list
    private fun getAllEpisodesIgnorePaging(serialUuid: String, pageSize: Int) =
        Observable.range(1, Int.MAX_VALUE)
            .concatMap { page ->
                serialStoreRemote.getBookEpisodes(serialUuid, page, pageSize)
                    .map { list ->
                        val books = ArrayList<Book>()
                        for (model in list) {
                            val book = try {
                                // A model that fails to convert is logged and skipped, so one bad
                                // entry does not fail the page.
                                model.toBook()
                            } catch (e: Throwable) {
                                if (Logger.Priority.ERROR >= Logger.minPriority) {
                                    Logger.log(
                                        Logger.Priority.ERROR,
                                        "mapNotNullSafely()",
                                        "unable to transform object: $model",
                                        e
                                    )
                                }
                                null
                            }
                            if (book != null) {
                                books.add(book)
                            }
                        }
                        val size = list.size
                        if (size != books.size) {
                            if (Logger.Priority.WARNING >= Logger.minPriority) {
                                Logger.log(
                                    Logger.Priority.WARNING,
                                    "logFiltered()",
                                    "filtered ${size - books.size} elements of type ${Book::class}",
                                    null
                                )
                            }
                        }
                        // The flag is true only when the page came back full.
                        books.toPagedList(pageSize == list.size)
                    }
                    .toObservable()
            }
            .takeUntil { it.isEmpty() }
            .reduce { t1, t2 -> (t1 + t2).toPagedList(false) }
            .toSingle()

    private fun removeEpisodesWithoutSerial() {
        // An episode whose parentUuid is not among the locally carded serials counts as orphaned.
        val cardWithBooks = bookStoreLocal
            .getAllWithCards(BookRepositoryImpl.subsetToStates(BookRepository.Subset.ALL))
            .blockingGet()

        val serialUuids = cardWithBooks.filter { it.bookEntity.sourceType == "serial" }
            .map { it.bookEntity.uuid }

        val cards = cardWithBooks.filter { cardWithBook ->
            cardWithBook.bookEntity.sourceType == "serial_episode" && cardWithBook.bookEntity.parentUuid !in serialUuids
        }

        if (cards.isNotEmpty()) {
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, TAG, "Remove ${cards.size} episodes without serial", null)
            }
        }

        // Orphaned cards are kept and marked removed, not deleted, so the next sendDirtyObjects
        // handles them as removals.
        cardStoreLocal.saveBlocking(
            cards.map {
                it.cardEntity.copy(state = "removed")
            }
        )

        // Called even when the list is empty.
        onBooksRemoved(
            cards.map { it.bookEntity.toBook(it.cardEntity) }
        )
    }

    override fun deleteByUuids(models: List<LibraryCardModel>) {
        val ids = models.map { it.uuid }
        // Cards are deleted first; books are then looked up by card uuid, and books that cannot be
        // found are left out of the callback.
        cardStoreLocal.deleteBlockingByUuid(ids)

        onBooksRemoved(
            models.mapNotNull { model ->
                val bookWithCard =
                    bookStoreLocal.getBookByCardUuid(model.uuid)

                bookWithCard?.let {
                    // The returned book carries the card built from the server model, not the
                    // deleted local row.
                    it.toBook(
                        LibraryCardMapper.modelToEntity(model)
                    )
                }
            }
        )
    }

    companion object {
        private const val TAG = "LibraryCardSynchronizer"
        /**
         * Number of episodes requested per page by getAllEpisodesIgnorePaging.
         */
        private const val PAGE_SIZE = 50
    }
}
