/*
 * Two orderings of posts by creation time: descending (newest first) or ascending (oldest first).
 */
package com.lanvivan.domain.model

enum class PostsOrder {
    CREATION_DESC,
    CREATION_ASC
}
