/*
 * Comment operations on a Commentable: loading more, sending a new one under an optional parent,
 * and resending an existing one.
 */
package com.lanvivan.app.presenters.activity

import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.Commentable

interface CommentablePresenter {
    fun loadMoreComments(commentable: Commentable, countComments: Int)
    fun sendComment(commentable: Commentable, text: String, parent: Comment?)
    fun resendComment(commentable: Commentable, comment: Comment)
}
