/*
 * Wraps two PostRepository reads, one post by uuid and one page of a bookshelf's posts, in Singles
 * that subscribe on the injected subscription scheduler and deliver on the observe scheduler
 * passed to BaseUsecase. Both follow the same chain: the repository call, then subscribeOn, then
 * observeOn, then doOnError. The doOnError step logs the failure with the request arguments and
 * still lets the error reach the subscriber.
 */
package com.lanvivan.domain.usecase.post

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.domain.repository.PostRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.PagedList
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetPostsUsecase
@Inject constructor(
        private val repository: PostRepository,
        @Named("subscription")
        observeScheduler: Scheduler,
        @Named("subscription")
        subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    // Nothing is fetched until the Single is subscribed. Because doOnError comes after observeOn,
    // the log call runs on the observe scheduler.
    fun getPost(postUuid: String): Single<Post> =
            repository.getPost(postUuid)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, TAG, "getPost(): postUuid = $postUuid", it)
                        }
                    }

    // page and postsOrder, which may be null, go to the repository unchanged; no defaults or range
    // checks are applied here.
    fun getBookshelfPosts(bookshelf: Bookshelf,
                          page: Int,
                          postsOrder: PostsOrder?): Single<PagedList<Post>> {
        return repository.getPosts(bookshelf, page, postsOrder)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "getBookshelfPosts(): bookshelfUuid = ${bookshelf.uuid}, page = $page", it)
                    }
                }
    }

    companion object {
        private const val TAG = "GetPostsUsecase"
    }
}
