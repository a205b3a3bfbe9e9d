/*
 * Describes a syncable card tracking a comic's progress, timestamps and a state string. Reading
 * comicbookWithCard needs comicbook to be set, because the !! assertion throws on null.
 */
package com.lanvivan.data.remote.model

data class ComicCardModel(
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
        val comicbook: ComicbookModel? = null
) : SyncableModel {
    // The attached card drops its own comicbook reference to avoid a cycle
    val comicbookWithCard: ComicbookModel
        get() = comicbook!!.run { copy(comicCard = this@ComicCardModel.copy(comicbook = null)) }

    /**
     * Only the removed state counts as removed, so pending, reading and finished cards stay live.
     */
    override val isRemoved: Boolean
        get() = state == STATE_REMOVED

    /**
     * Carries only state, progress and the hidden flag, a subset of the card's fields.
     */
    data class Dto(
            val state: String,
            val progress: Int,
            val hidden: Boolean
    )

    companion object {
        const val STATE_PENDING = "pending"
        const val STATE_READING = "reading"
        const val STATE_REMOVED = "removed"
        const val STATE_FINISHED = "finished"
    }
}
