/*
 * Models a bookshelf as a Serializable data class of metadata, counters, creator and state. Nested
 * types hold creator lists, publication state, host details and kind. The kind comes from whether
 * an author is set, and toString prints only some of the fields.
 */
package com.lanvivan.domain.model

import java.io.Serializable
import java.util.Date

data class Bookshelf(
    val uuid: String,
    val title: String,
    val annotation: String,
    val cover: Image,
    val creator: UserProfile,
    val author: Author?,
    val isEditable: Boolean,
    val isFollowing: Boolean,
    val booksCount: Int,
    val postsCount: Int,
    val followersCount: Int,
    val hasNewPosts: Boolean,
    val lastPostAt: Date,
    val topics: List<*>,
    val state: State,
    val isNotificationsEnabled: Boolean,
    val isSelected: Boolean = false,
    val resourceCreators: ResourceCreators?,
    val showcaseNavigations: List<*> = emptyList<Any>(),
    val isPrivateByDefault: Boolean = false,
) : Serializable {

    /**
     * This is set once per construction and lives outside the primary constructor, so equals,
     * hashCode and copy parameters ignore it. A null author gives BOOKSHELF; any author gives
     * SERIES.
     */
    val type = if (author == null) Type.BOOKSHELF else Type.SERIES

    override fun toString(): String {
        // This leaves out hasNewPosts, isSelected, resourceCreators, showcaseNavigations and
        // isPrivateByDefault, and shows annotation only as an exists flag.
        return "Bookshelf(uuid='$uuid', title='$title', annotation.exists=${annotation != null}, cover=$cover, creator=$creator, " +
                "author=$author, isEditable=$isEditable, isFollowing=$isFollowing, booksCount=$booksCount, " +
                "postsCount=$postsCount, followersCount=$followersCount, lastPostAt=$lastPostAt, topics=$topics, " +
                "state=$state, isNotificationsEnabled=$isNotificationsEnabled)"
    }

    data class ResourceCreators constructor(
        val authors: List<*>?,
        val illustrators: List<*>?,
        val translators: List<*>?,
        val narrators: List<*>?,
    ) : Serializable

    enum class State {
        PUBLISHED, HIDDEN
    }

    data class Host(
        val name: String?,
        val avatarUrl: String?,
        val isMe: Boolean,
    )

    enum class Type { BOOKSHELF, SERIES }
}
