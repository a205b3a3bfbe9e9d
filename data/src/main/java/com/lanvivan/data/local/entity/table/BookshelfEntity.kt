/*
 * Holds one bookshelf as a Room table row, storing cover, topics and state as plain strings and
 * counts, flags and times as nullable fields. Every property has a default, so an instance can be
 * built from any subset of values.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity

@Entity
data class BookshelfEntity(
    val uuid: String = "",
    val title: String = "",
    val serializedCover: String = "",
    val followersCount: Int? = 0,
    val booksCount: Int? = 0,
    val postsCount: Int? = 0,
    @get:JvmName("getIsFollowing")
    val isFollowing: Boolean? = false,
    val notificationsEnabled: Boolean? = false,
    val annotation: String = "",
    @get:JvmName("getIsEditable")
    val isEditable: Boolean? = false,
    val lastPostAt: Long? = 0,
    val topics: String = "",
    val state: String = "",
    val creatorId: Long? = 0,
    val authors: String? = null,
    val resourceCreators: String? = null
) {

    companion object {
        /**
         * Source retention means this annotation is dropped at compile time, so neither Room nor
         * reflection ever sees it.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class State
    }

    /**
     * Prints only whether the annotation is non-blank, never its text, and leaves out
     * resourceCreators.
     */
    override fun toString() =
        "BookshelfEntity(uuid='$uuid', title='$title', " +
                "serializedCover='$serializedCover', followersCount=$followersCount, " +
                "booksCount=$booksCount, postsCount=$postsCount, isFollowing=$isFollowing, " +
                "annotation.exists='${annotation.isNotBlank()}', isEditable=$isEditable, " +
                "lastPostAt=$lastPostAt, topics='$topics', state='$state', creatorId=$creatorId, " +
                "authors=$authors, notificationsEnabled=$notificationsEnabled)"
}
