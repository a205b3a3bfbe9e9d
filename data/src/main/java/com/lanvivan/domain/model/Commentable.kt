/*
 * Contract for items that expose a uuid and a count of comments.
 */
package com.lanvivan.domain.model

interface Commentable {
    val uuid: String
    val commentsCount: Int
}
