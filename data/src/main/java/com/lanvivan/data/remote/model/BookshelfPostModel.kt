/*
 * Describes one post on a bookshelf as received remotely, with its counts, likers and parent
 * shelf. The posted item is left as an untyped Gson JsonElement, and resourceType names its kind.
 */
package com.lanvivan.data.remote.model

import com.google.gson.JsonElement

data class BookshelfPostModel(
        val uuid: String,
        val annotation: String?,
        override val createdAt: Long,
        val readersCount: Int,
        val likes: Int,
        val likerUsers: List<UserProfileModel>,
        val liked: Boolean,
        val commentsCount: Int,
        override val creator: UserProfileModel?,
        val bookshelf: BookshelfModel?,
        val resourceType: String?,
        val resource: JsonElement?,
        val position: Int?
) : ResourceModel() {
    /**
     * Values to compare with resourceType before reading resource; a null or other string matches
     * none.
     */
    companion object {
        const val TYPE_BOOK = "book"
        const val TYPE_AUDIOBOOK = "audiobook"
        const val TYPE_COMICBOOK = "comicbook"
    }
}
