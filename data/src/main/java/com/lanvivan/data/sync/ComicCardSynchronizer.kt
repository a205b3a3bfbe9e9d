/*
 * Pushes locally changed comic cards to the server and stores server-side card changes in the
 * local card and comicbook stores, on top of the shared Synchronizer flow. sendDirtyObjects sorts
 * each pending card into one of four actions: a local-only delete, a remote delete, a remote
 * update or a remote add. It then runs the resulting Completables one after another, blocking
 * until they finish. A successful remote call is written back from the server response, and an
 * HTTP 422 on add or update drops the local card. Incoming cards are saved with their comicbooks,
 * and server deletions report the affected books through onBooksRemoved.
 */
package com.lanvivan.data.sync

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toCompletableV2
import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.data.local.LocalStoreTransactionRunner
import com.lanvivan.data.local.entity.table.ComicCardEntity
import com.lanvivan.data.local.entity.table.ComicbookEntity
import com.lanvivan.data.local.store.ComicCardStoreLocal
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.data.local.store.ViewingStoreLocal
import com.lanvivan.data.mapper.ComicCardMapper
import com.lanvivan.data.mapper.toComicCardDto
import com.lanvivan.data.mapper.toComicbook
import com.lanvivan.data.mapper.toComicbookEntity
import com.lanvivan.data.remote.model.ComicCardModel
import com.lanvivan.data.remote.results.ComicCardsResult
import com.lanvivan.data.remote.store.ComicbookStoreRemote
import com.lanvivan.data.remote.store.Params
import com.lanvivan.domain.model.Comicbook
import io.reactivex.Completable
import retrofit2.HttpException

/**
 * onBooksRemoved is called only from deleteByUuids, and transactionRunner is used only when an
 * added card is written back.
 */
internal class ComicCardSynchronizer(
    private val cardStoreLocal: ComicCardStoreLocal,
    private val comicbookStoreRemote: ComicbookStoreRemote,
    private val comicbookStoreLocal: ComicbookStoreLocal,
    private val viewingStoreLocal: ViewingStoreLocal,
    private val transactionRunner: LocalStoreTransactionRunner,
    private val onBooksRemoved: (Collection<Comicbook>) -> Unit,
) : Synchronizer<ComicCardsResult, ComicCardModel, ComicCardEntity>(
    remoteParams = Params("comic_cards", ComicCardsResult::class.java, { result -> result.comicCards.orEmpty() }),
    resolveConflictAction = { remote, local ->
        // overwrite the local card only when the remote progress is ahead of it
        if ((remote.progress ?: 0) > (local.progress ?: 0)) {
            // Example: remote progress 5 against local null (taken as 0) overwrites the card,
            // while remote null against local 3 keeps the local card. The remote card's comicbook
            // is saved in both cases.
            cardStoreLocal.saveBlocking(ComicCardMapper.modelToEntity(remote))
        }
        comicbookStoreLocal.saveBlocking(remote.comicbookWithCard.toComicbookEntity())
    }
) {

    companion object {

        private const val TAG = "ComicCardSynchronizer"
    }

    // Every Completable is built before any of them runs, so the comicbook lookups below see the
    // store as it was before this batch. concat subscribes to the actions in list order, one at a
    // time. An error that an action does not complete stops the batch, is rethrown by
    // blockingAwait, and leaves the later cards unprocessed.
    override fun sendDirtyObjects() {
        val pendingEntities = cardStoreLocal.getPendingEntities()

        val actions = mutableListOf<Completable>()

        for (pendingEntity in pendingEntities) {
            val changesCount = pendingEntity.changesCount
            // The cases are: count 0 and "removed" deletes the card and its book locally only; a
            // null or non-zero count deletes or updates the card remotely, depending on its state;
            // count 0 and not removed adds the card remotely, or deletes it locally if no book is
            // found. Example: count 3 with state "removed" takes the remote delete.
            val action = if (changesCount != null && changesCount == 0L && pendingEntity.state == "removed") {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(
                        priority,
                        TAG,
                        "sendDirtyObjects(): delete never synced card that already with STATE_REMOVED: $pendingEntity",
                        null
                    )
                }
                deleteCardLocally(pendingEntity, comicbookStoreLocal.getComicbookByCardUuid(pendingEntity.uuid))
            } else if (changesCount == null || changesCount != 0L) {
                if (pendingEntity.state == "removed") {
                    deleteComicCard(pendingEntity)
                } else {
                    updateComicCard(pendingEntity)
                }
            } else {
                val comicbook = comicbookStoreLocal.getComicbookByCardUuid(pendingEntity.uuid)

                // The add call needs the book's uuid and fromBookshelfUuid, so a card with no book
                // cannot be sent and is deleted locally on its own.
                if (comicbook != null) {
                    addComicCard(pendingEntity, comicbook)
                } else {
                    val priority = Logger.Priority.WARNING
                    if (priority >= Logger.minPriority) {
                        Logger.log(
                            priority,
                            TAG,
                            "sendDirtyObjects(): cannot add card without book: $pendingEntity",
                            null
                        )
                    }
                    deleteCardLocally(pendingEntity, null)
                }
            }
            actions.add(action)
        }

        Completable.concat(actions).blockingAwait()
    }

    // fromCallable defers the delete until concat reaches this action, which keeps it in order
    // with the remote calls around it.
    private fun deleteCardLocally(card: ComicCardEntity, comicbook: ComicbookEntity?): Completable {
        return Completable.fromCallable {
            deleteCardAndBookLocally(card, comicbook)
        }
    }

    private fun deleteCardAndBookLocally(card: ComicCardEntity, comicbook: ComicbookEntity?) {
        cardStoreLocal.delete(card)
        if (comicbook != null) {
            comicbookStoreLocal.delete(comicbook)
        }
    }

    // On success, the local row is replaced by the server's version of the card. Every failure is
    // logged, but only an HTTP 422 completes the action. Any other error passes on and stops the
    // batch.
    private fun updateComicCard(card: ComicCardEntity): Completable {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "update comic card: $card", null)
        }
        return comicbookStoreRemote.updateComicCard(card.uuid, card.toComicCardDto())
            .toSingleV2()
            .doOnSuccess { model ->
                cardStoreLocal.saveBlocking(ComicCardMapper.modelToEntity(model))
            }
            .ignoreElement()
            .onErrorComplete { throwable ->
                val errorPriority = Logger.Priority.ERROR
                if (errorPriority >= Logger.minPriority) {
                    Logger.log(errorPriority, TAG, "failed update comic card. $card", throwable)
                }
                deleteIfUnprocessable(throwable, card)
            }
    }

    private fun addComicCard(card: ComicCardEntity, comicbook: ComicbookEntity): Completable {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "add comic card: $card", null)
        }
        return comicbookStoreRemote.addComicCard(comicbook.uuid, card.toComicCardDto(), comicbook.fromBookshelfUuid)
            .toSingleV2()
            .doOnSuccess { model ->
                // The response may carry a different uuid than the local card. The old row is
                // deleted, then the comicbook and card are saved from the response, in one
                // transaction: no reader (the card, the comics reader's trackers) finds the
                // comicbook without a card in between.
                transactionRunner.runWithinTransaction {
                    cardStoreLocal.delete(card)
                    comicbookStoreLocal.saveBlocking(model.comicbookWithCard.toComicbookEntity())
                    ComicCardMapper.modelToEntity(model).let { entity ->
                        cardStoreLocal.saveBlocking(entity)
                        // Viewing records stored under the local card uuid are moved to the uuid
                        // the server returned.
                        viewingStoreLocal.updateExistedViewingBlocking(card.uuid, entity.uuid)
                    }
                }
            }
            .ignoreElement()
            .onErrorComplete { throwable ->
                val errorPriority = Logger.Priority.ERROR
                if (errorPriority >= Logger.minPriority) {
                    Logger.log(errorPriority, TAG, "failed add comic card. $card", throwable)
                }
                deleteIfUnprocessable(throwable, card)
            }
    }

    // There is no error handler here, so any failure, including a 422, propagates. On success the
    // row is not deleted; it is saved again with localStatus "updated".
    private fun deleteComicCard(card: ComicCardEntity): Completable {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "delete comic card: $card", null)
        }
        return comicbookStoreRemote.deleteComicCard(card.uuid)
            .toCompletableV2()
            .doOnComplete {
                markCardUpdated(card)
            }
    }

    private fun markCardUpdated(card: ComicCardEntity) {
        cardStoreLocal.saveBlocking(card.copy(localStatus = "updated"))
    }

    // The result feeds onErrorComplete: true deletes the card and swallows the error, and false
    // lets the error propagate. Example: HttpException 422 returns true, while 500 or an
    // IOException returns false.
    private fun deleteIfUnprocessable(throwable: Throwable, card: ComicCardEntity): Boolean {
        if ((throwable is HttpException) && (throwable.code() == 422)) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "delete unprocessable entity: $card.", null)
            }
            cardStoreLocal.delete(card)
            return true
        }
        return false
    }

    override fun cleanRemoved() {
        cardStoreLocal.cleanRemoved()
    }

    // The uuids argument is not used; every pending card in the store is returned.
    override fun getPendingEntities(uuids: List<String>) = cardStoreLocal.getPendingEntities()

    override fun getMaxChangesCount() = cardStoreLocal.getMaxChangesCount()

    override fun deleteByUuids(models: List<ComicCardModel>) {
        cardStoreLocal.deleteBlockingByUuid(models.map { it.uuid })

        // Books are looked up after their cards are deleted. A model whose book is not found is
        // left out, and the callback still runs when the list is empty.
        val removedBooks = models.mapNotNull { model ->
            comicbookStoreLocal.getComicbookByCardUuid(model.uuid)?.toComicbook(ComicCardMapper.modelToEntity(model))
        }

        onBooksRemoved.invoke(removedBooks)
    }

    override fun saveModels(models: List<ComicCardModel>) {
        comicbookStoreLocal.saveBlocking(models.map { it.comicbookWithCard.toComicbookEntity() })
        cardStoreLocal.saveBlocking(models.map { ComicCardMapper.modelToEntity(it) })
    }
}
