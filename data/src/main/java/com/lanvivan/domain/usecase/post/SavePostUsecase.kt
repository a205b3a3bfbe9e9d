/*
 * Edits a post's annotation, or creates a post linking a book to a bookshelf, and returns the
 * resulting Post as a Single. Repository calls run on the subscription scheduler, results arrive
 * on the observe scheduler, and errors are logged and then passed on.
 */
package com.lanvivan.domain.usecase.post

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.repository.PostRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.analytics.Analytics
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class SavePostUsecase
@Inject constructor(
        private val repository: PostRepository,
        private val analytics: Analytics,
        @Named("observe")
        observeScheduler: Scheduler,
        @Named("subscription")
        subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun updatePost(oldPost: Post,
                   newAnnotation: String?): Single<Post> {
        // The comparison is by value, so null against null also counts as unchanged. Then no
        // repository call is made and oldPost itself is emitted. Example: "a" against "a" returns
        // oldPost, but "a" against null goes on to editPost.
        if (oldPost.annotation == newAnnotation) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "update(): nothing to update", null)
            }
            // Single.just has no work to move, so only observeOn is applied, which keeps delivery
            // on the observe scheduler.
            return Single.just(oldPost)
                    .observeOn(observeScheduler)
        }
        return repository.editPost(oldPost.uuid, newAnnotation)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "update(): post = $oldPost", it)
                    }
                }
    }

    fun createPost(bookshelf: Bookshelf,
                   book: IBook,
                   annotation: String?): Single<Post> {
        // The branches are tried in order and the first type match wins. Any other IBook throws
        // right away inside this call instead of through the returned Single.
        val resourceType = when (book) {
            is Audiobook -> PostRepository.PostResourceType.AUDIOBOOK
            is Book -> PostRepository.PostResourceType.BOOK
            is Comicbook -> PostRepository.PostResourceType.COMICBOOK
            else -> throw IllegalArgumentException("Unknown resourceType")
        }
        // The analytics call runs only on success, on the observe scheduler, once for each
        // subscriber that receives the result.
        return repository.createPost(bookshelf, resourceType, book.uuid, annotation)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnSuccess { analytics.trackBookRemovedFromBookshelf(book, bookshelf.uuid) }
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        // Only whether an annotation exists is logged, not its text.
                        Logger.log(priority, TAG, "create(): bookshelfUuid = $bookshelf, resourceType = $resourceType, resourceUuid = ${book.uuid}, annotation exists = ${annotation != null}", it)
                    }
                }
    }

    companion object {
        private const val TAG = "SavePostUsecase"
    }
}
