/*
 * Creates and stores a new bookmark for a book through BookmarkRepository. Completion is logged at
 * debug level and failure at error level. The write is subscribed on the v2 subscription scheduler
 * and results are delivered on the v2 observe scheduler.
 */
package com.lanvivan.domain.usecase.bookmark

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.UserBookmark
import com.lanvivan.domain.room.repository.BookmarkRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named

class SaveBookmarkUsecase @Inject constructor(
    private val repository: BookmarkRepository,
    @Named("observe_v2") private val observeScheduler: Scheduler,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler
) {

    fun create(bookUuid: String, cfi: String, content: String, progress: Int?): Completable {
        // Each call gets a fresh random uuid and the current time, so two calls with the same
        // arguments yield bookmarks with different uuids; every new bookmark starts flagged
        // isUnsynced.
        val bookmark = UserBookmark(
            uuid = UUID.randomUUID().toString(), bookUuid = bookUuid, cfi = cfi, content = content,
            createdAt = Date(), progress = progress, isUnsynced = true
        )
        return repository.saveBookmark(bookmark)
            .subscribeOn(subscribeScheduler)
            .doOnComplete {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "create(): doOnComplete ${bookmark.uuid}", null)
                }
            }
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "create(): book.uuid = $bookUuid, cfi = $cfi, content = $content", it)
                }
            }
            .observeOn(observeScheduler)
    }

    companion object {
        private const val TAG = "SaveBookmarkUsecase"
    }
}
