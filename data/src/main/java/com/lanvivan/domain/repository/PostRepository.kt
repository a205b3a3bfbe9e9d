/*
 * Creates, reads, pages through, edits and deletes posts on a bookshelf. A post points to one
 * audiobook, book or comicbook, identified by PostResourceType and uuid.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.utils.PagedList
import rx.Completable
import rx.Single

@Deprecated(message = "Room")
interface PostRepository : Repository {

    /**
     * The resource is given only by resourceType and resourceUuid, so the two must match.
     * annotation defaults to null.
     */
    fun createPost(
        bookshelf: Bookshelf,
        resourceType: PostResourceType,
        resourceUuid: String,
        annotation: String? = null
    ): Single<Post>

    fun getPost(postUuid: String): Single<Post>

    /**
     * postsOrder defaults to null when no ordering is requested.
     */
    fun getPosts(
        bookshelf: Bookshelf,
        page: Int,
        postsOrder: PostsOrder? = null,
    ): Single<PagedList<Post>>

    fun editPost(postUuid: String, annotation: String? = null): Single<Post>

    fun deletePost(postUuid: String): Completable

    enum class PostResourceType {
        AUDIOBOOK,
        BOOK,
        COMICBOOK
    }
}
