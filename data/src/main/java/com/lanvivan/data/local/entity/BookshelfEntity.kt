/*
 * Room entity that maps one row of the "bookshelf" table, keyed by uuid, holding a shelf's title,
 * cover, counters, follow and edit flags and several text columns. Every field has a default, so
 * Kotlin also generates a no-argument constructor. The companion's constants are the two state
 * values, which the State annotation lets lint check.
 */
package com.lanvivan.data.local.entity

import androidx.annotation.StringDef
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "bookshelf",
)
data class BookshelfEntity(
    @PrimaryKey
    var uuid: String = "",

    var title: String = "",

    @ColumnInfo(name = "serialized_cover")
    var serializedCover: String = "",

    @ColumnInfo(name = "followers_count")
    var followersCount: Int = 0,

    @ColumnInfo(name = "books_count")
    var booksCount: Int = 0,

    @ColumnInfo(name = "posts_count")
    var postsCount: Int = 0,

    @ColumnInfo(name = "is_following")
    var isFollowing: Boolean = false,

    var annotation: String = "",

    @ColumnInfo(name = "is_editable")
    var isEditable: Boolean = false,

    @ColumnInfo(name = "last_post_at")
    var lastPostAt: Long = 0,

    var topics: String = "",

    @ColumnInfo(index = true)
    var state: String = "",

    @ColumnInfo(name = "creator_id")
    var creatorId: Long = 0,

    var authors: String? = null,

    @ColumnInfo(name = "notifications_enabled")
    var notificationsEnabled: Boolean = false,

    @ColumnInfo(name = "resource_creators")
    var resourceCreators: String? = null,
) {

    /**
     * Builds a log-friendly string in which the annotation text shows only as whether it is
     * non-blank, and resourceCreators is not included.
     */
    override fun toString(): String = buildString {
        append("BookshelfEntity(")
        append("uuid='${uuid}', ")
        append("title='${title}', ")
        append("serializedCover='${serializedCover}', ")
        append("followersCount=${followersCount}, ")
        append("booksCount=${booksCount}, ")
        append("postsCount=${postsCount}, ")
        append("isFollowing=${isFollowing}, ")
        append("annotation.exists='${annotation.isNotBlank()}', ")
        append("isEditable=${isEditable}, ")
        append("lastPostAt=${lastPostAt}, ")
        append("topics='${topics}', ")
        append("state='${state}', ")
        append("creatorId=${creatorId}, ")
        append("authors=${authors}, ")
        append("notificationsEnabled=${notificationsEnabled}")
        append(")")
    }

    companion object {
        const val STATE_PUBLISHED = "published"
        const val STATE_HIDDEN = "hidden"

        /**
         * With SOURCE retention the annotation exists only for lint, which flags any string other
         * than the two constants where State is applied; it is not kept in the compiled classes.
         */
        @Retention(AnnotationRetention.SOURCE)
        @StringDef(STATE_PUBLISHED, STATE_HIDDEN)
        annotation class State
    }

}
