/*
 * Converts comic reading cards between three forms: the local database entity, the remote model
 * and the domain ComicCard. It also writes domain cards or remote models back as entities. Entity
 * and model both carry state as a lowercase string, while the domain uses ICard.State, which has
 * no value for "removed"; a removed card therefore maps to null rather than to a ComicCard. Every
 * string conversion throws IllegalArgumentException on a value outside the four known states. The
 * object holds no state, so its functions can be called in any order.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.ComicCardEntity
import com.lanvivan.data.remote.model.ComicCardModel
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.reader.comics.ComicCard

object ComicCardMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: ComicCardMapper get() = this


        /**
         * The when has three branches and is exhaustive, so ICard.State has exactly three values;
         * IN_PROGRESS is stored as "reading", and the others by their lowercase name.
         */
        private fun stateToString(state: ICard.State) = when (state) {
                ICard.State.PENDING -> "pending"
                ICard.State.IN_PROGRESS -> "reading"
                ICard.State.FINISHED -> "finished"
        }

        /**
         * A "removed" string yields null, which entityToComicCard treats as no card. Any other
         * unlisted string, including a different case such as "Reading", throws.
         */
        private fun entityStateToDomain(state: String): ICard.State? {
                return when (state) {
                        "reading" -> ICard.State.IN_PROGRESS
                        "finished" -> ICard.State.FINISHED
                        "pending" -> ICard.State.PENDING
                        "removed" -> null
                        else -> throw IllegalArgumentException("entityStateToDomain(): unknown state: $state")
                }
        }

        private fun modelStateToDomain(modelState: String): ICard.State? {
                return when (modelState) {
                        "pending" -> ICard.State.PENDING
                        "reading" -> ICard.State.IN_PROGRESS
                        "finished" -> ICard.State.FINISHED
                        "removed" -> null
                        else -> throw IllegalArgumentException("modelStateToDomain(): unknown state: $modelState")
                }
        }

        /**
         * Passes the four known strings through unchanged; it only checks that the entity state is
         * one the remote side also knows, and throws IllegalArgumentException otherwise.
         */
        fun entityStateToModel(state: String): String {
                return when (state) {
                        "pending" -> "pending"
                        "reading" -> "reading"
                        "finished" -> "finished"
                        "removed" -> "removed"
                        else -> throw IllegalArgumentException("entityStateToModel(): unknown state: $state")
                }
        }

        /**
         * The same identity check in the other direction, used by modelToEntity so that an unknown
         * server state fails before anything is stored.
         */
        private fun modelStateToEntity(modelState: String): String {
                return when (modelState) {
                        "pending" -> "pending"
                        "reading" -> "reading"
                        "finished" -> "finished"
                        "removed" -> "removed"
                        else -> throw IllegalArgumentException("modelStateToEntity(): unknown state: $modelState")
                }
        }

        fun entityToComicCard(entity: ComicCardEntity?): ComicCard? {
                if (entity == null) {
                        return null
                }
                return with(entity) {
                        // The elvis return exits entityToComicCard itself, not just the with
                        // block, so a "removed" entity gives null while an unknown state still
                        // throws.
                        val stateDomain = entityStateToDomain(state) ?: return null
                        // Null entity fields become 0, 0L or false.
                        ComicCard(
                                uuid = uuid,
                                progress = progress ?: 0,
                                startedAt = startedAt ?: 0L,
                                accessedAt = accessedAt ?: 0L,
                                finishedAt = finishedAt ?: 0L,
                                isHidden = isHidden ?: false,
                                state = stateDomain,
                                previewFinishedAt = previewFinishedAt,
                                previewFinishedInCycle = previewFinishedInCycle
                        )
                }
        }

        fun modelToComicCard(model: ComicCardModel?): ComicCard? {
                if (model == null) {
                        return null
                }
                return with(model) {
                        // Unlike the entity path, the model's numeric and flag fields are taken as
                        // they are, with no defaults; a "removed" model likewise gives null.
                        val stateDomain = modelStateToDomain(state) ?: return null
                        ComicCard(
                                uuid = uuid,
                                progress = progress,
                                startedAt = startedAt,
                                accessedAt = accessedAt,
                                finishedAt = finishedAt,
                                isHidden = hidden,
                                state = stateDomain,
                                previewFinishedAt = previewFinishedAt,
                                previewFinishedInCycle = previewFinishedInCycle
                        )
                }
        }

        /**
         * Server data gets localStatus "updated" and keeps the server's changesCount, whereas
         * cardToEntity defaults to "pending". The state string is validated but kept, so "removed"
         * survives into the entity.
         */
        fun modelToEntity(model: ComicCardModel): ComicCardEntity {
                return ComicCardEntity(
                        uuid = model.uuid,
                        state = modelStateToEntity(model.state),
                        startedAt = model.startedAt,
                        accessedAt = model.accessedAt,
                        finishedAt = model.finishedAt,
                        isHidden = model.hidden,
                        progress = model.progress,
                        changesCount = model.changesCount,
                        localStatus = "updated",
                        previewFinishedAt = model.previewFinishedAt,
                        previewFinishedInCycle = model.previewFinishedInCycle
                )
        }

        /**
         * The caller supplies changesCount. The state parameter defaults to the card's own state
         * but accepts any string, for example "removed", which ICard.State cannot express. The
         * entity's accessedAt is filled from card.updatedAt.
         */
        fun cardToEntity(
                card: ComicCard,
                changesCount: Long,
                localStatus: String = "pending",
                state: String = stateToString(card.state)
        ): ComicCardEntity {
                return ComicCardEntity(
                        uuid = card.uuid,
                        state = state,
                        startedAt = card.startedAt,
                        accessedAt = card.updatedAt,
                        finishedAt = card.finishedAt,
                        isHidden = card.isHidden,
                        progress = card.progress,
                        changesCount = changesCount,
                        localStatus = localStatus,
                        previewFinishedAt = card.previewFinishedAt,
                        previewFinishedInCycle = card.previewFinishedInCycle
                )
        }
}
