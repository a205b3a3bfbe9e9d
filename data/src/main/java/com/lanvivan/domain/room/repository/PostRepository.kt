/*
 * Declares the post operations on bookshelves. A post is created on a bookshelf for one resource
 * of a PostResourceType, with an optional annotation. It is then fetched by uuid or in pages, and
 * edited or deleted by its uuid.
 */
package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.repository.Repository
import com.lanvivan.domain.utils.PagedList
import io.reactivex.Completable
import io.reactivex.Single

interface PostRepository : Repository {

    fun createPost(
        bookshelf: Bookshelf,
        resourceType: PostResourceType,
        resourceUuid: String,
        annotation: String?
    ): Single<Post>

    fun getPost(postUuid: String): Single<Post>

    /**
     * Paging takes only a page number, with no perPage, and postsOrder may be null.
     */
    fun getPosts(bookshelf: Bookshelf, page: Int, postsOrder: PostsOrder?): Single<PagedList<Post>>

    fun editPost(postUuid: String, annotation: String?): Single<Post>

    fun deletePost(postUuid: String): Completable

    enum class PostResourceType {
        AUDIOBOOK,
        BOOK,
        COMICBOOK
    }
}
