/*
 * Carries optional comments and a nested Meta of counts, both defaulting to null; as a plain
 * class, equality is by identity.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.CommentModel

class CommentsResult(
    val comments: List<CommentModel>? = null,
    val meta: Meta? = null
) : Result() {
    class Meta(
        val totalCommentsCount: Int,
        val lastCommentId: Int
    )
}
