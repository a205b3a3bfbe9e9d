/*
 * Models one comment with its author, optional parent and like state, plus a list wrapper whose
 * methods return new List copies instead of mutating. Entries match when either uuid or localUuid
 * agrees, and localUuid defaults to uuid.
 */
package com.lanvivan.domain.model

import java.io.Serializable
import java.util.Date

data class Comment(
    val id: Int,
    override val uuid: String,
    val content: String,
    val createdAt: Date,
    override val isLiked: Boolean,
    override val likesCount: Int,
    override val likerAvatarUrls: kotlin.collections.List<String> = emptyList(),
    val creator: UserProfile,
    val parent: Comment?,
    val isSendingFailed: Boolean = false,
    val localUuid: String = uuid,
) : IResource, Serializable, Likable, Reportable {

    data class List(val list: kotlin.collections.List<Comment> = emptyList(), val totalCount: Int = 0) {

        fun upsert(comment: Comment): List {
            // Every entry that matches by either id is replaced and totalCount is kept; with no
            // match the comment is appended through add, which raises totalCount by one.
            return if (list.isNotEmpty() && list.any { it.uuid == comment.uuid || it.localUuid == comment.localUuid }) {
                val newList = list.map {
                    if (it.uuid == comment.uuid || it.localUuid == comment.localUuid) {
                        comment
                    } else {
                        it
                    }
                }
                List(newList, totalCount)
            } else {
                add(comment)
            }
        }

        fun remove(comment: Comment): List {
            val newList = list.filter { it.uuid != comment.uuid && it.localUuid != comment.localUuid }
            // totalCount drops by one whether zero or several entries were filtered out.
            return List(newList, totalCount - 1)
        }

        fun add(comment: Comment): List {
            return List(list + comment, totalCount + 1)
        }

        fun addAll(comments: Collection<Comment>?): List {
            return if (comments == null) {
                this
            } else {
                // Appends without changing totalCount; a null collection returns this.
                List(list + comments, totalCount)
            }
        }
    }
}
