/*
 * Adapts the room post repository to the domain PostRepository. Each call is forwarded with its
 * arguments and the RxJava 2 Single or Completable result is converted to RxJava 1. Only
 * createPost needs a value translated, mapping the domain resource type to the room one.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.completableV2ToCompletableV1
import com.lanvivan.common.rx.interop.singleV2ToSingleV1
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.repository.PostRepository
import com.lanvivan.domain.room.repository.PostRepository as PostRepositoryV2

import rx.Completable

// Exposes the RxJava 2 room repository through the RxJava 1 domain interface.
class PostRepositoryImplProxy(
    private val postRepository: PostRepositoryV2
) : PostRepository {

    /**
     * A null annotation is forwarded as is, and resourceUuid is passed alongside the mapped
     * resource type.
     */
    override fun createPost(bookshelf: Bookshelf, resourceType: PostRepository.PostResourceType, resourceUuid: String, annotation: String?) =
        postRepository.createPost(bookshelf, resourceType.toRoomResourceType(), resourceUuid, annotation).singleV2ToSingleV1()

    override fun deletePost(postUuid: String): Completable =
        postRepository.deletePost(postUuid).completableV2ToCompletableV1()

    override fun editPost(postUuid: String, annotation: String?) =
        postRepository.editPost(postUuid, annotation).singleV2ToSingleV1()

    override fun getPost(postUuid: String) =
        postRepository.getPost(postUuid).singleV2ToSingleV1()

    /**
     * A null postsOrder is passed to the delegate unchanged, along with the bookshelf and page.
     */
    override fun getPosts(bookshelf: Bookshelf, page: Int, postsOrder: PostsOrder?) =
        postRepository.getPosts(bookshelf, page, postsOrder).singleV2ToSingleV1()

    /**
     * Each domain resource type maps to the room constant of the same name; the exhaustive when
     * forces a branch for any new constant.
     */
    private fun PostRepository.PostResourceType.toRoomResourceType(): PostRepositoryV2.PostResourceType =
        when (this) {
            PostRepository.PostResourceType.AUDIOBOOK -> PostRepositoryV2.PostResourceType.AUDIOBOOK
            PostRepository.PostResourceType.BOOK -> PostRepositoryV2.PostResourceType.BOOK
            PostRepository.PostResourceType.COMICBOOK -> PostRepositoryV2.PostResourceType.COMICBOOK
        }
}
