/*
 * Holds a listening record for an audiobook as a syncable model, deriving its removal flag from
 * the state string and optionally carrying the audiobook itself.
 */
package com.lanvivan.data.remote.model

data class AudioCardModel(
    override val uuid: String,
    val progress: Int,
    val state: String,
    val hidden: Boolean,
    override val changesCount: Long,
    val startedAt: Long,
    val accessedAt: Long,
    val finishedAt: Long,
    val previewFinishedAt: Long,
    val previewFinishedInCycle: String?,
    val audiobook: AudiobookModel? = null
) : SyncableModel {
    companion object {
        const val STATE_LISTENING = "listening"
        const val STATE_FINISHED = "finished"
        const val STATE_PENDING = "pending"
        const val STATE_REMOVED = "removed"
    }

    /**
     * Carries only state, progress and the hidden flag, a subset of the card's fields.
     */
    data class Dto(
        val state: String,
        val progress: Int,
        val hidden: Boolean
    )

    /**
     * Only the removed state counts as removed; listening, finished and pending do not.
     */
    override val isRemoved: Boolean
        get() = state == STATE_REMOVED

    // The attached card carries no audiobook, so the two models don't reference each other.
    val audiobookWithCard: AudiobookModel
        get() = audiobook!!.copy(audioCard = copy(audiobook = null))
}
