/*
 * Room table row for an impression attached to another record through resourceType and
 * resourceUuid, holding content, like and comment counts and the sync fields required by
 * SyncableEntity.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import com.lanvivan.data.local.entity.SyncableEntity

@Entity
data class ImpressionEntity(
    override val uuid: String = "",
    val content: String? = null,
    val isRemoved: Boolean? = false,
    override val localStatus: String = "",
    val createdAt: Long? = 0,
    val likesCount: Int? = 0,
    val liked: Boolean? = false,
    val commentsCount: Int? = 0,
    override val changesCount: Long? = 0,
    val emotions: String? = null,
    val creatorId: Long? = 0,
    val resourceType: String = "",
    val resourceUuid: String = ""
) : SyncableEntity {
    /**
     * An empty companion still lets extension members be declared on ImpressionEntity.Companion.
     */
    companion object
}
