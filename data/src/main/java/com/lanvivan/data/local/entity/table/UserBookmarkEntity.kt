/*
 * Room table row for a bookmark inside a book, keyed by uuid and linked to its book through
 * bookUuid. Implementing SyncableEntityWithDiff lets sync code compare two versions of a row with
 * diffWith and clone one with copy.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanvivan.common.ClassDiff
import com.lanvivan.data.local.entity.SyncableEntityWithDiff
import kotlin.reflect.KMutableProperty1

@Entity
data class UserBookmarkEntity(
    @PrimaryKey
    override var uuid: String = "",

    var content: String = "",
    var cfi: String = "",
    var createdAt: Long? = 0L,
    var isRemoved: Boolean = false,
    var bookUuid: String = "",
    var progress: Int? = null,

    override var changesCount: Long? = 0L,

    override var localStatus: String = ""
) : SyncableEntityWithDiff<UserBookmarkEntity> {

    /**
     * The property list is cast unchecked to match createDiff's vararg type. A newly added column
     * must also be listed here, or the diff will not include it.
     */
    override fun diffWith(other: UserBookmarkEntity): ClassDiff<*> {
        // Compares every property of both entities and collects the differing ones
        @Suppress("UNCHECKED_CAST")
        return ClassDiff.createDiff(
            this,
            other,
            "UserBookmarkEntity",
            *arrayOf<KMutableProperty1<UserBookmarkEntity, *>>(UserBookmarkEntity::uuid,
            UserBookmarkEntity::content,
            UserBookmarkEntity::cfi,
            UserBookmarkEntity::createdAt,
            UserBookmarkEntity::isRemoved,
            UserBookmarkEntity::bookUuid,
            UserBookmarkEntity::progress,
            UserBookmarkEntity::changesCount,
            UserBookmarkEntity::localStatus) as Array<KMutableProperty1<Any, Any?>>
        )
    }

    /**
     * Passing uuid as a named argument makes the call resolve to the generated data-class copy. A
     * bare copy() here would call this override again and recurse forever.
     */
    override fun copy(): UserBookmarkEntity {
        return copy(uuid = uuid)
    }
}
