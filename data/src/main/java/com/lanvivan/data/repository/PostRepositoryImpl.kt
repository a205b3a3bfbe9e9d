/*
 * Wraps the remote bookshelf-post calls as the domain PostRepository. Each method turns its remote
 * call into an RxJava 2 Single or Completable, logs its arguments at DEBUG on subscribe, and maps
 * response models into Post values. Single-post calls pass the mapped result through orThrow, so a
 * failed mapping becomes an error on the Single. The paged list call drops models it cannot map
 * instead of failing. Nothing runs until the caller subscribes, and each subscription repeats both
 * the remote call and the log; the companion's resourceName supplies the type string that
 * createPost sends.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toV2Completable
import com.lanvivan.common.rx.interop.toV2Single
import com.lanvivan.data.local.store.BookshelfStoreLocal
import com.lanvivan.data.mapper.toPost
import com.lanvivan.data.mapper.toPostsOrderString
import com.lanvivan.data.remote.store.BookshelfStoreRemote
import com.lanvivan.data.utils.orThrow
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.room.repository.PostRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException

/**
 * Posts are read and written only through the remote store. The local store is touched only by
 * createPost, which refreshes the cached bookshelf's postsCount (incremented when set, 1 when null)
 * and lastPostAt. That save runs in a detached subscription, so the returned Single does not wait
 * for it.
 */
internal class PostRepositoryImpl (

        private val localStore: BookshelfStoreLocal,
        private val remoteStore: BookshelfStoreRemote

) : PostRepository {

    // PostRepository

    override fun createPost(
            bookshelf: Bookshelf,
            resourceType: PostRepository.PostResourceType,
            resourceUuid: String,
            annotation: String?

    ): Single<Post> = remoteStore.createBookshelfPost(

            bookshelf.uuid, resourceName(resourceType), resourceUuid, annotation
    )
            .toV2Single()
            .doOnSubscribe {

                // The log sits in doOnSubscribe, so it runs once per subscription, including every
                // resubscribe or retry. It only runs when DEBUG is at or above Logger.minPriority,
                // and the message records whether an annotation exists rather than its text.
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "PostRepositoryImpl",
                            "createPost(): bookshelfUuid = ${bookshelf.uuid}, resourceType = $resourceType, resourceUuid = $resourceUuid, annotation exists = ${annotation != null}",
                            null)
                }
            }
            .map { it.toPost(bookshelf).orThrow() }
            .doOnSuccess { post ->
                localStore.getById(bookshelf.uuid)
                        .doOnSuccess { entity ->
                            if (entity != null) {
                                // save bookshelf with updated postsCount and lastPostAt values
                                localStore.saveBlocking(
                                        entity.copy(
                                                postsCount = entity.postsCount?.plus(1) ?: 1,
                                                lastPostAt = post.createdAt.time))
                            }
                        }
                        .subscribe()
            }

    /**
     * Completes when the remote delete succeeds or fails with HTTP 404, so deleting twice is not
     * an error for the caller. Any other failure, including one that is not an HttpException,
     * reaches the subscriber unchanged.
     */
    override fun deletePost(postUuid: String): Completable {

        return remoteStore.deleteBookshelfPost(postUuid)
                .toV2Completable()
                .doOnSubscribe {

                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "PostRepositoryImpl", "deletePost(): postUuid = $postUuid", null)
                    }
                }
                // a post that is already gone counts as deleted
                .onErrorComplete { (it as? HttpException)?.code() == 404 }
    }

    /**
     * Like getPost below, the returned model is mapped with toPost() without a bookshelf argument,
     * unlike createPost and getPosts. orThrow turns a failed mapping into an error on the returned
     * Single.
     */
    override fun editPost(postUuid: String, annotation: String?): Single<Post> {

        return remoteStore.editBookshelfPost(postUuid, annotation)
                .toV2Single()
                .doOnSubscribe {

                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "PostRepositoryImpl",
                                "editPost(): postUuid = $postUuid, annotation exists = ${annotation != null}", null)
                    }
                }
                .map { it.toPost().orThrow() }
    }

    /**
     * Same shape as editPost: the remote fetch, a DEBUG log per subscription, then a mapping whose
     * failure surfaces as an error.
     */
    override fun getPost(postUuid: String): Single<Post> = remoteStore.getBookshelfPost(postUuid)
            .toV2Single()
            .doOnSubscribe {

                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "PostRepositoryImpl", "getPost(): postUuid = $postUuid", null)
                }
            }
            .map { it.toPost().orThrow() }

    // posts are never cached in the local store

    override fun getPosts(bookshelf: Bookshelf, page: Int, postsOrder: PostsOrder?): Single<PagedList<Post>> {

        // page size is 20
        return remoteStore.getBookshelfPosts(bookshelf.uuid, page, 20, postsOrder?.toPostsOrderString())
                .toV2Single()
                .doOnSubscribe {

                    // Only the bookshelf uuid and page are logged; the requested order is left out
                    // of the message.
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "PostRepositoryImpl",
                                "getPosts(): bookshelfUuid = ${bookshelf.uuid}, page = $page", null)
                    }
                }
                .map { models ->
                    // map every model, skipping the ones that fail to transform
                    val posts = ArrayList<Post>()
                    // Example: a page of 20 models where 2 fail to map gives 18 posts and a
                    // WARNING that 2 were filtered. hasMore is still true, because the final check
                    // uses models.size, not posts.size.
                    for (model in models) {
                        var post: Post? = null
                        // No orThrow here. When toPost throws, the error is logged at ERROR
                        // together with the model, post stays null, and the check below drops that
                        // model, so one bad model never fails the whole page.
                        try {
                            post = model.toPost(bookshelf)
                        } catch (e: Throwable) {
                            val priority = Logger.Priority.ERROR
                            if (priority >= Logger.minPriority) {
                                Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                            }
                        }
                        if (post != null) {
                            posts.add(post)
                        }
                    }
                    val size = models.size
                    // The warning fires only when at least one model was dropped, and it reports
                    // the count as models minus kept posts.
                    if (size != posts.size) {
                        val priority = Logger.Priority.WARNING
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, "logFiltered()",
                                    "filtered ${size - posts.size} elements of type ${Post::class}", null)
                        }
                    }
                    // a full page means more pages may follow
                    posts.toPagedList(models.size == 20)
                }
    }

    // helpers

    companion object {

        /**
         * The when is an expression with no else branch, so every PostResourceType case must map
         * to a string here. Adding a case without one stops compilation.
         */
        private fun resourceName(type: PostRepository.PostResourceType): String {

            return when (type) {
                PostRepository.PostResourceType.AUDIOBOOK -> "audiobook"
                PostRepository.PostResourceType.BOOK -> "book"
                PostRepository.PostResourceType.COMICBOOK -> "comicbook"
            }
        }
    }
}
