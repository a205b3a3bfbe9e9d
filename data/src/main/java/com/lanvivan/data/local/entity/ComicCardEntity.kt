/*
 * Room row holding a reader's card for one comic: reading state, start, access and finish times,
 * hidden flag, progress, and the change count and sync status needed by CardEntity and
 * SyncableEntity. The row is keyed by its comicbook's uuid, so each comicbook has at most one
 * card.
 */
package com.lanvivan.data.local.entity

import androidx.annotation.StringDef
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The card's uuid is also a foreign key to ComicbookEntity, so a card needs a stored comicbook,
 * and deleting or changing that comicbook's uuid deletes or updates the card with it.
 */
@Entity(
    tableName = "comic_card",
    foreignKeys = [
        ForeignKey(
            entity = ComicbookEntity::class,
            parentColumns = ["uuid"],
            childColumns = ["uuid"],
            onDelete = CASCADE,
            onUpdate = CASCADE,
        ),
    ],
    indices = [
        Index("uuid", unique = true),
    ],
)
/**
 * Every column has a default, so a card can be created empty and filled in field by field.
 */
data class ComicCardEntity(
    @PrimaryKey
    override var uuid: String = "",

    @Companion.State
    @ColumnInfo(index = true)
    var state: String = "",

    @ColumnInfo(name = "started_at")
    var startedAt: Long = 0,

    @ColumnInfo(name = "accessed_at")
    var accessedAt: Long = 0,

    @ColumnInfo(name = "finished_at")
    var finishedAt: Long = 0,

    @ColumnInfo(name = "is_hidden")
    var isHidden: Boolean = false,

    var progress: Int = 0,

    @ColumnInfo(name = "changes_count")
    override var changesCount: Long = 0,

    @ColumnInfo(name = "sync_status")
    override var localStatus: String = "",
) : CardEntity, SyncableEntity {

    override fun toString(): String =
        "ComicCardEntity(uuid=$uuid, state=$state, startedAt=$startedAt, accessedAt=$accessedAt, finishedAt=$finishedAt, isHidden=$isHidden, progress=$progress, changesCount=$changesCount, localStatus=$localStatus)"

    companion object {
        const val STATE_REMOVED = "removed"
        const val STATE_PENDING = "pending"
        const val STATE_READING = "reading"
        const val STATE_FINISHED = "finished"

        /**
         * With SOURCE retention, only lint checks that a state is one of these four strings; at
         * runtime the state column accepts any string.
         */
        @Retention(AnnotationRetention.SOURCE)
        @StringDef(
            STATE_REMOVED,
            STATE_PENDING,
            STATE_READING,
            STATE_FINISHED,
        )
        annotation class State
    }

}
