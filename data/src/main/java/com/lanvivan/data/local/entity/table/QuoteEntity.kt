/*
 * Room row for a quote taken from a book at a cfi position, with its comment, color, counters and
 * removed or hidden flags, exposed to sync code through SyncableEntity.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import com.lanvivan.data.local.entity.SyncableEntity

@Entity
data class QuoteEntity(
    override val uuid: String = "",
    val content: String = "",
    val comment: String? = null,
    val isRemoved: Boolean? = false,
    override val localStatus: String = "",
    val createdAt: Long? = 0,
    val likesCount: Int? = 0,
    val liked: Boolean? = false,
    val commentsCount: Int? = 0,
    val cfi: String = "",
    val color: Int? = 0,
    override val changesCount: Long? = 0,
    val creatorId: Long? = 0,
    val bookUuid: String = "",
    val serialUuid: String? = null,
    val isHidden: Boolean? = false,
    val progress: Int? = null
) : SyncableEntity {
        /**
         * SyncableEntity's status has no column of its own and always returns localStatus, so the
         * two never differ.
         */
        override val status: String
                get() = localStatus
}
