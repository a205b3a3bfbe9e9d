/*
 * Converts library cards between three forms: the remote model from the server, the local database
 * entity, and the domain LibraryCard. Model and entity carry states as lower-case strings, while
 * the domain uses ICard.State, where "reading" becomes IN_PROGRESS and "removed" has no value.
 * Because of that, both conversions into the domain drop removed cards by returning null. Entities
 * built from the server are marked localStatus "updated", while entities built from the domain
 * default to "pending" and take a changesCount from the caller.
 */
package com.lanvivan.data.mapper

import com.lanvivan.common.nullIfEmptyString
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import com.lanvivan.data.remote.model.LibraryCardModel
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.LibraryCard

object LibraryCardMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: LibraryCardMapper get() = this


    /**
     * Returns null only for "removed"; a null or unrecognised string throws
     * IllegalArgumentException instead of being skipped.
     */
    private fun entityStateToDomain(state: String?) = when (state) {
        "pending" -> ICard.State.PENDING
        "reading" -> ICard.State.IN_PROGRESS
        "finished" -> ICard.State.FINISHED
        "removed" -> null
        else -> throw IllegalArgumentException("entityStateToModel(): unknown state $state")
    }

    private fun modelStateToDomain(modelState: String?) = when (modelState) {
        "pending" -> ICard.State.PENDING
        "reading" -> ICard.State.IN_PROGRESS
        "finished" -> ICard.State.FINISHED
        "removed" -> null
        else -> throw IllegalArgumentException("modelStateToDomain(): unknown state $modelState")
    }

    /**
     * Acts as a whitelist: each known state is copied unchanged, so a bad server value fails here
     * rather than being stored.
     */
    private fun modelStateToEntity(modelState: String?) = when (modelState) {
        "pending" -> "pending"
        "reading" -> "reading"
        "finished" -> "finished"
        "removed" -> "removed"
        else -> throw IllegalArgumentException("modelStateToEntity(): unknown state: $modelState")
    }

    /**
     * The when has no else branch, so adding an ICard.State constant stops this from compiling
     * until a string is chosen for it.
     */
    fun domainStateToModel(state: ICard.State) = when (state) {
        ICard.State.PENDING -> "pending"
        ICard.State.IN_PROGRESS -> "reading"
        ICard.State.FINISHED -> "finished"
    }

    fun entityStateToModel(state: String) = when (state) {
        "pending" -> "pending"
        "reading" -> "reading"
        "finished" -> "finished"
        "removed" -> "removed"
        else -> throw IllegalArgumentException("entityStateToModel(): unknown state $state")
    }

    /**
     * A null entity gives null. Null numeric columns become 0 and a null hasNewEpisodes becomes
     * false, so the domain card never sees those nulls.
     */
    fun entityToDomain(entity: LibraryCardEntity?): LibraryCard? = entity?.let {
        val defaultProgress = it.progress ?: 0
        // Removed cards have no domain state and are not mapped
        val defaultState = entityStateToDomain(it.state) ?: return null
        // For example, isPublic = null maps to isHidden = false and isPublic = false maps to
        // isHidden = true. A stored sizeBytes of 0 becomes null.
        LibraryCard(
            uuid = it.uuid,
            state = defaultState,
            progress = defaultProgress,
            isHidden = if (it.isPublic != null) !it.isPublic else false,
            startedAt = it.startedAt ?: 0,
            accessedAt = it.accessedAt ?: 0,
            finishedAt = it.finishedAt ?: 0,
            sizeBytes = it.sizeBytes?.takeUnless { it == 0L },
            chapterUuid = it.chapterUuid.nullIfEmptyString(),
            fragment = it.fragment.nullIfEmptyString(),
            cfi = it.cfi,
            currentEpisodeUuid = it.currentEpisodeUuid,
            currentEpisodePosition = it.currentEpisodePosition,
            hasNewEpisodes = it.hasNewEpisodes ?: false,
            previewFinishedAt = it.previewFinishedAt,
            previewFinishedInCycle = it.previewFinishedInCycle
        )
    }

    /**
     * The return null inside let leaves modelToDomain itself, so a "removed" server card yields no
     * domain card. A zero sizeApprox becomes null, as in entityToDomain.
     */
    fun modelToDomain(model: LibraryCardModel?): LibraryCard? = model?.let {
        LibraryCard(
            uuid = it.uuid,
            state = modelStateToDomain(it.state) ?: return null,
            progress = it.progress,
            isHidden = !it.public,
            startedAt = it.startedAt,
            accessedAt = it.accessedAt,
            finishedAt = it.finishedAt,
            sizeBytes = it.sizeApprox.takeIf { size -> size != 0L },
            chapterUuid = it.chapterUuid,
            fragment = it.fragment,
            cfi = it.cfi,
            currentEpisodeUuid = it.currentEpisodeUuid,
            currentEpisodePosition = it.currentEpisodePosition,
            hasNewEpisodes = it.hasNewEpisodes ?: false,
            previewFinishedAt = it.previewFinishedAt,
            previewFinishedInCycle = it.previewFinishedInCycle
        )
    }

    /**
     * Null fragment and chapterUuid are stored as empty strings through orEmpty. The state string
     * is checked by modelStateToEntity, which throws on an unknown value.
     */
    fun modelToEntity(
        model: LibraryCardModel
    ): LibraryCardEntity = LibraryCardEntity(
        uuid = model.uuid,
        state = modelStateToEntity(model.state),
        startedAt = model.startedAt,
        accessedAt = model.accessedAt,
        finishedAt = model.finishedAt,
        isPublic = model.public,
        progress = model.progress,
        changesCount = model.changesCount,
        localStatus = "updated",
        sizeBytes = model.sizeApprox,
        fragment = model.fragment.orEmpty(),
        cfi = model.cfi,
        chapterUuid = model.chapterUuid.orEmpty(),
        currentEpisodeUuid = model.currentEpisodeUuid,
        currentEpisodePosition = model.currentEpisodePosition,
        hasNewEpisodes = model.hasNewEpisodes,
        previewFinishedAt = model.previewFinishedAt,
        previewFinishedInCycle = model.previewFinishedInCycle,
    )

    /**
     * The state parameter defaults to the string for card.state but can be overridden, for
     * instance with "removed", which no domain state produces. sizeBytes is always written as 0,
     * so reading this entity back through entityToDomain gives sizeBytes = null.
     */
    fun domainToEntity(
        card: LibraryCard,
        changesCount: Long,
        localStatus: String = "pending",
        state: String = domainStateToModel(card.state),
    ): LibraryCardEntity = LibraryCardEntity(
        uuid = card.uuid,
        state = state,
        startedAt = card.startedAt,
        accessedAt = card.accessedAt,
        finishedAt = card.finishedAt,
        isPublic = !card.isHidden,
        progress = card.progress,
        fragment = card.fragment.orEmpty(),
        cfi = card.cfi,
        chapterUuid = card.chapterUuid.orEmpty(),
        currentEpisodeUuid = card.currentEpisodeUuid,
        currentEpisodePosition = card.currentEpisodePosition,
        previewFinishedInCycle = card.previewFinishedInCycle,
        previewFinishedAt = card.previewFinishedAt,
        changesCount = changesCount,
        localStatus = localStatus,
        sizeBytes = 0
    )
}
