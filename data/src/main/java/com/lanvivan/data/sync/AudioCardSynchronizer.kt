/*
 * Synchronizes audio cards and their audiobooks between the local stores and the remote API on top
 * of DiffSynchronizer, which receives the card store, the "audio_cards" resource parameters and a
 * merge lambda for cards that have local pending changes. Incoming models are written as audiobook
 * plus card entities, and local playback speed is carried over. Deleted models are removed locally
 * and passed to onBooksRemoved. sendDirtyObjects first sorts pending cards inside one transaction,
 * then sends adds, removes and updates to the server strictly in that order.
 */
package com.lanvivan.data.sync

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toV2
import com.lanvivan.data.local.LocalStoreTransactionRunner
import com.lanvivan.data.local.entity.table.AudioCardEntity
import com.lanvivan.data.local.entity.table.AudiobookEntity
import com.lanvivan.data.local.store.AudioCardStoreLocal
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.local.store.ListeningStoreLocal
import com.lanvivan.data.mapper.AudioCardMapper
import com.lanvivan.data.mapper.toAudiobook
import com.lanvivan.data.mapper.toAudioCardDto
import com.lanvivan.data.mapper.toAudiobookEntity
import com.lanvivan.data.remote.model.AudioCardModel
import com.lanvivan.data.remote.results.AudioCardsResult
import com.lanvivan.data.remote.store.AudiobookStoreRemote
import com.lanvivan.data.remote.store.Params
import com.lanvivan.domain.model.Audiobook
import io.reactivex.Completable
import retrofit2.HttpException

class AudioCardSynchronizer(
    private val cardStoreLocal: AudioCardStoreLocal,
    private val audiobookStoreRemote: AudiobookStoreRemote,
    private val audiobookStoreLocal: AudiobookStoreLocal,
    private val listeningStoreLocal: ListeningStoreLocal,
    private val transactionRunner: LocalStoreTransactionRunner,
    private val onBooksRemoved: (Collection<Audiobook>) -> Unit
) : DiffSynchronizer<AudioCardsResult, AudioCardModel, AudioCardEntity>(
    transactionRunner,
    cardStoreLocal,
    Params(
        resourceName = "audio_cards",
        resultClass = AudioCardsResult::class.java,
        mapResultToSyncableModelFunc = { result: AudioCardsResult -> result.audioCards ?: emptyList() }
    ),
    { model, pendingEntity ->
        if (model.progress > pendingEntity.progress ?: 0) {
            // The card is overwritten only when the server has more progress. Elvis binds tighter
            // than the comparison, so a null local progress counts as 0. For example, remote 120
            // against local 90 saves the remote card, while against local 150 the local card
            // stays. The local speed always survives.
            cardStoreLocal.saveBlocking(
                AudioCardMapper.modelToEntity(model, pendingEntity.speed)
            )
        }
        // The audiobook row is saved whatever the progress comparison decides.
        audiobookStoreLocal.saveBlocking(model.audiobookWithCard.toAudiobookEntity())
    }
) {

    companion object {

        private const val LOG_TAG = "AudioCardSynchronizer"
    }

    override fun cleanRemoved() {
        cardStoreLocal.cleanRemoved()
    }

    override fun getPendingEntities(pendingUuids: List<String>): List<AudioCardEntity> {
        return cardStoreLocal.getPendingEntities(pendingUuids)
    }

    override fun getMaxChangesCount(): Long {
        return cardStoreLocal.getMaxChangesCount()
    }

    // Cards are deleted first, then each model's audiobook is looked up by card uuid. mapNotNull
    // drops models with no local audiobook, so the callback may get fewer books than models. Speed
    // 1f is used only to build the domain object.
    override fun deleteByUuids(models: List<AudioCardModel>) {
        cardStoreLocal.deleteBlockingByUuid(models.map { it.uuid })
        onBooksRemoved(
            models.mapNotNull { model ->
                audiobookStoreLocal.getAudiobookByCardUuid(model.uuid)?.toAudiobook(
                    AudioCardMapper.modelToEntity(model, 1f)
                )
            }
        )
    }

    // Audiobooks are saved before cards. mapToEntities reads the stored cards' speeds before the
    // new card entities replace them.
    override fun saveModels(models: List<AudioCardModel>) {
        audiobookStoreLocal.saveBlocking(models.map { it.audiobookWithCard.toAudiobookEntity() })
        cardStoreLocal.saveBlocking(mapToEntities(models))
    }

    override fun sendDirtyObjects() {

        // Three buckets filled inside the transaction and sent after it: cards never added on the
        // server, removed cards, and changed cards.
        val synchronizedAddRequests = mutableListOf<Pair<AudioCardEntity, AudiobookEntity>>()
        val removeCards = mutableListOf<AudioCardEntity>()
        val dirtyCards = mutableListOf<AudioCardEntity>()

        // get and sort all pending cards
        transactionRunner.runWithinTransaction {
            // A changesCount of 0 marks a card the server has never received. Any other count
            // means the server already knows it.
            cardStoreLocal.getPendingEntities().forEach { card ->
                if (card.changesCount == 0L) {
                    val audiobook = audiobookStoreLocal.getAudiobookByCardUuid(card.uuid)

                    // если карта, которая не была добавлена на сервер, уже удалена на локале
                    // (state = removed и changesCount = 0),
                    // то ее вообще нет смысла добавлять (можно только удалить на локале)
                    if (card.state == "removed") {
                        Logger.d(LOG_TAG, "delete unsynced card that already with STATE_REMOVED: $card")
                        cardStoreLocal.delete(card)
                        if (audiobook != null) {
                            audiobookStoreLocal.delete(audiobook)
                        } else {
                            Logger.w(LOG_TAG, "no audiobook for already removed card $card")
                        }
                    } else {
                        // An add request needs the audiobook's uuid and bookshelf uuid, so a live
                        // card without an audiobook cannot be sent and is deleted instead.
                        if (audiobook == null) {
                            Logger.w(LOG_TAG, "no audiobook for card -> remove it: $card")
                            cardStoreLocal.delete(card)
                        } else {
                            synchronizedAddRequests.add(card to audiobook)
                        }
                    }
                } else {
                    if (card.state == "removed") {
                        removeCards.add(card)
                    } else {
                        dirtyCards.add(card)
                    }
                }
            }
        }
        // concat subscribes one request at a time in list order. blockingAwait blocks the caller
        // until all finish. Add and update failures other than HTTP 422 still propagate, and so do
        // all delete failures. An error stops the remaining requests and is thrown from here.
        Completable.concat(
            synchronizedAddRequests.map { (card, audiobook) ->
                addAudioCardRemote(card, audiobook)
            } + removeCards.map { card ->
                deleteAudioCardRemote(card)
            } + dirtyCards.map { card ->
                updateAudioCardRemote(card)
            }
        ).blockingAwait()
    }

    private fun mapToEntities(models: List<AudioCardModel>): List<AudioCardEntity> {
        // Fetches existing audiobooks with their cards in every state, then maps audiobook uuid to
        // card speed. If two rows share an audiobook uuid, associateBy keeps the last.
        val uuidToSpeed = audiobookStoreLocal.getByIdsWithCardRx(
            models.map { model -> model.audiobookWithCard.uuid }, AudioCardEntity.allStates()
        ).blockingGet().associateBy(
            keySelector = { it.audiobook.uuid },
            valueTransform = { it.card.speed }
        )

        // Example: a stored speed of 1.5 for book "b1" keeps 1.5, while a book not stored locally
        // gets 1.0f.
        return models.map { model ->
            // копируем локальное значение speed, если оно есть, иначе используем 1.0
            AudioCardMapper.modelToEntity(model, uuidToSpeed[model.audiobookWithCard.uuid] ?: 1.0f)
        }
    }

    // Called only after the server confirms a delete. It saves a copy with localStatus "updated"
    // and keeps the row and its state.
    private fun markCardUpdated(cardEntity: AudioCardEntity) {
        val updatedForSync = cardEntity.copyWith(
            localStatus = "updated"
        )
        cardStoreLocal.saveBlocking(updatedForSync)
    }

    /**
     *  If the server rejected the card as unprocessable (HTTP 422),
     *  deletes it locally and returns true.
     */
    private fun deleteUnprocessableCard(
        e: Throwable,
        audioCard: AudioCardEntity
    ): Boolean {
        // Only an HttpException with code 422 qualifies. Network errors and other statuses return
        // false, so onErrorComplete lets them propagate.
        val shouldBeRemoved = e is HttpException &&
            e.code() == 422

        if (shouldBeRemoved) {
            Logger.e(LOG_TAG, "delete unprocessable entity: $audioCard.")
            cardStoreLocal.delete(audioCard)
        }
        return shouldBeRemoved
    }

    // The server replies with the stored card and its audiobook. The reply is saved in one
    // transaction together with the conflict resolution, which is passed true here, and the
    // listening-record update.
    private fun addAudioCardRemote(card: AudioCardEntity, audiobook: AudiobookEntity): Completable {
        Logger.d(LOG_TAG, "add audio card: $card")
        return audiobookStoreRemote.addAudioCard(
            audiobook.uuid, card.toAudioCardDto(), audiobook.fromBookshelfUuid
        ).toV2()
            .doOnSuccess {
                val updatedAudiobook = it.audiobookWithCard.toAudiobookEntity()
                val syncedCard = AudioCardMapper.modelToEntity(it, card.speed)
                transactionRunner.runWithinTransaction {

                    audiobookStoreLocal.saveBlocking(updatedAudiobook)
                    saveRemoteEntityWithConflicts(card, syncedCard, true)
                    // Listening rows are passed both the local card uuid and the uuid from the
                    // server reply, so they follow the card if the server assigns a different
                    // uuid.
                    listeningStoreLocal.updateExistedListeningBlocking(
                        card.uuid,
                        syncedCard.uuid
                    )
                }
            }
            .ignoreElement()
            .onErrorComplete { e ->
                Logger.e(LOG_TAG, "failed add card", e)
                deleteUnprocessableCard(e, card)
            }
    }

    private fun updateAudioCardRemote(cardEntity: AudioCardEntity): Completable {
        Logger.d(LOG_TAG, "update audio card: $cardEntity")
        return audiobookStoreRemote.updateAudioCard(
            cardEntity.uuid,
            cardEntity.toAudioCardDto()
        ).toV2()
            .doOnSuccess {
                // The server reply carries no local speed, so the speed of the sent entity is
                // reapplied before conflict resolution.
                val card = AudioCardMapper.modelToEntity(it, cardEntity.speed)
                saveRemoteEntityWithConflicts(cardEntity, card)
            }
            .ignoreElement()
            .onErrorComplete { e ->
                Logger.e(LOG_TAG, "failed update audio card.", e)
                deleteUnprocessableCard(e, cardEntity)
            }
    }

    private fun deleteAudioCardRemote(cardEntity: AudioCardEntity): Completable {
        Logger.d(LOG_TAG, "remove audio card: $cardEntity")
        // There is no onErrorComplete here, so any failure, including 422, is only logged and then
        // ends the concat in sendDirtyObjects.
        return audiobookStoreRemote.deleteAudioCard(cardEntity.uuid).toV2()
            .doOnComplete {
                markCardUpdated(cardEntity)
            }
            .doOnError { e ->
                Logger.e(LOG_TAG, "failed remove audio card.", e)
            }
    }
}
