/*
 * Translates audio card data among three forms: the remote model, the local entity and the domain
 * AudioCard. Each form spells states its own way. The remote form uses pending, listening,
 * finished and removed. The local form uses to_listen, listening, finished and removed. The domain
 * uses PENDING, IN_PROGRESS and FINISHED and has no removed value. Removed cards therefore survive
 * as entities but map to null in the domain, and any unknown state string throws
 * IllegalArgumentException.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.AudioCardEntity
import com.lanvivan.data.remote.model.AudioCardModel
import com.lanvivan.domain.model.AudioCard
import com.lanvivan.domain.model.ICard

object AudioCardMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: AudioCardMapper get() = this


    // region Card.

    fun domainStateToEntity(state: ICard.State) =
        when (state) {
            // The domain has no removed state, so this mapping never yields removed. PENDING is
            // the only state whose spelling changes, becoming to_listen.
            ICard.State.PENDING -> "to_listen"
            ICard.State.FINISHED -> "finished"
            ICard.State.IN_PROGRESS -> "listening"
        }

    // endregion Card.

    // region AudioCardModel.

    private fun modelStateToEntity(modelState: String) =
        when (modelState) {
            "pending" -> "to_listen"
            "finished" -> "finished"
            "listening" -> "listening"
            "removed" -> "removed"
            else -> throw IllegalArgumentException("modelStateToEntity(): unknown state: $modelState")
        }

    /**
     * This returns null for removed, and the callers below turn that into a null card.
     */
    private fun modelStateToDomain(modelState: String) =
        when (modelState) {
            "pending" -> ICard.State.PENDING
            "finished" -> ICard.State.FINISHED
            "listening" -> ICard.State.IN_PROGRESS
            "removed" -> null
            else -> throw IllegalArgumentException("modelStateToDomain(): unknown state: $modelState")
        }

    /**
     * Entities built here always get localStatus updated. Speed comes from the caller, not the
     * model. An unknown model state throws from modelStateToEntity before any entity is built.
     */
    fun modelToEntity(model: AudioCardModel, speed: Float) =
        AudioCardEntity(
            uuid = model.uuid,
            progress = model.progress,
            speed = speed,
            state = modelStateToEntity(modelState = model.state),
            localStatus = "updated",
            isHidden = model.hidden,
            changesCount = model.changesCount,
            startedAt = model.startedAt,
            accessedAt = model.accessedAt,
            finishedAt = model.finishedAt,
            previewFinishedAt = model.previewFinishedAt,
            previewFinishedInCycle = model.previewFinishedInCycle
        )

    /**
     * The return null inside let exits modelToDomain itself, not just the lambda. A model whose
     * state is removed therefore gives null, as does a null model. Speed is fixed at 1.0f and
     * previewFinishedInCycle is left null, regardless of the model.
     */
    fun modelToDomain(model: AudioCardModel?): AudioCard? =
        model
            ?.let { m ->
                AudioCard(
                    uuid = m.uuid,
                    progress = m.progress,
                    speed = 1.0f,
                    state = modelStateToDomain(modelState = m.state) ?: return null,
                    isHidden = m.hidden,
                    startedAt = m.startedAt,
                    accessedAt = m.accessedAt,
                    finishedAt = m.finishedAt,
                    previewFinishedAt = m.previewFinishedAt,
                    previewFinishedInCycle = null
                )
            }

    // endregion AudioCardModel.

    // region AudioCardEntity.

    private fun entityStateToDomain(state: String) =
        when (state) {
            "to_listen" -> ICard.State.PENDING
            "finished" -> ICard.State.FINISHED
            "listening" -> ICard.State.IN_PROGRESS
            "removed" -> null
            else -> throw IllegalArgumentException("entityStateToDomain(): unknown state: $state")
        }

    /**
     * Null entity fields get defaults: progress 0, isHidden false and times 0L, while
     * previewFinishedAt stays nullable. For example, an entity with state to_listen and null
     * progress gives a PENDING card at progress 0. An entity with state removed makes the whole
     * function return null.
     */
    fun entityToDomain(entity: AudioCardEntity?): AudioCard? =
        entity
            ?.let {
                AudioCard(
                    uuid = it.uuid,
                    progress = it.progress ?: 0,
                    state = entityStateToDomain(it.state) ?: return null,
                    isHidden = it.isHidden ?: false,
                    startedAt = it.startedAt ?: 0L,
                    accessedAt = it.accessedAt ?: 0L,
                    finishedAt = it.finishedAt ?: 0L,
                    previewFinishedAt = it.previewFinishedAt,
                    speed = it.speed,
                    previewFinishedInCycle = it.previewFinishedInCycle
                )
            }

    /**
     * This is the inverse of modelStateToEntity. to_listen becomes pending, and the other three
     * states keep their spelling.
     */
    fun entityStateToModel(state: String) =
        when (state) {
            "to_listen" -> "pending"
            "listening" -> "listening"
            "finished" -> "finished"
            "removed" -> "removed"
            else -> throw IllegalArgumentException("entityStateToModel(): unknown state: $state")
        }

    // endregion AudioCardEntity.

    fun cardToEntity(card: AudioCard, changesCount: Long, localStatus: String = "pending", state: String = domainStateToEntity(card.state)) =
        AudioCardEntity(
            uuid = card.uuid,
            progress = card.progress,
            speed = card.speed,
            state = state,
            localStatus = localStatus,
            isHidden = card.isHidden,
            changesCount = changesCount,
            startedAt = card.startedAt,
            accessedAt = card.updatedAt,
            finishedAt = card.finishedAt,
            previewFinishedAt = card.previewFinishedAt,
            previewFinishedInCycle = card.subtitle
        )
}
