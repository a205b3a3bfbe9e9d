/*
 * Holds one comment; every field has a default, and parent nests another comment of the same type.
 */
package com.lanvivan.data.remote.model

data class CommentModel(
    val id: Int = 0,
    val uuid: String = "",
    val content: String = "",
    val createdAt: Long = 0,
    val liked: Boolean = false,
    val likesCount: Int = 0,
    val creator: UserProfileModel? = null,
    val parent: CommentModel? = null,
)
