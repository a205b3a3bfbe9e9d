/*
 * Holds a comic card row that the sync keeps in step with the server, and exposes its local sync
 * status as the card's status.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import com.lanvivan.data.local.entity.CardEntity
import com.lanvivan.data.local.entity.SyncableEntity

@Entity
data class ComicCardEntity(
    override val uuid: String = "",
    val state: String = "",
    val startedAt: Long? = 0,
    val accessedAt: Long? = 0,
    val finishedAt: Long? = 0,
    val isHidden: Boolean? = false,
    val progress: Int? = 0,
    override val changesCount: Long? = 0,
    override val localStatus: String = "",
    val previewFinishedAt: Long = 0,
    val previewFinishedInCycle: String? = null
) : SyncableEntity, CardEntity {

    companion object {
        /**
         * SOURCE retention keeps this marker out of the compiled classes.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class State
    }

    /**
     * Lists every constructor property in declaration order.
     */
    override fun toString() =
        "ComicCardEntity(uuid=$uuid, state=$state, startedAt=$startedAt, " +
                "accessedAt=$accessedAt, finishedAt=$finishedAt, isHidden=$isHidden, " +
                "progress=$progress, changesCount=$changesCount, localStatus=$localStatus, " +
                "previewFinishedAt=$previewFinishedAt, previewFinishedInCycle=$previewFinishedInCycle)"

    /**
     * CardEntity's status is the local sync status, not the card's state.
     */
    override val status: String
        get() = localStatus
}
