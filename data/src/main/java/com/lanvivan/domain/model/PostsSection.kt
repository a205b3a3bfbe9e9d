/*
 * Passes a section's shared fields up to Section and adds the list of posts it holds.
 */
package com.lanvivan.domain.model

class PostsSection(
        uuid: String,
        title: String?,
        allUrl: String?,
        tag: String?,
        val posts: List<Post>
) : Section(uuid, title, allUrl, tag)
