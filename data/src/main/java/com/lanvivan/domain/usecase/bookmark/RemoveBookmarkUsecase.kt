/*
 * Deletes one bookmark by uuid through BookmarkRepository on the v2 subscription scheduler and
 * delivers the result on the v2 observe scheduler.
 */
package com.lanvivan.domain.usecase.bookmark

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.room.repository.BookmarkRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named

class RemoveBookmarkUsecase @Inject constructor(
    private val bookmarkRepository: BookmarkRepository,
    @Named("observe_v2") private val observeScheduler: Scheduler,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler
) {
    fun remove(uuid: String): Completable =
        bookmarkRepository.deleteBookmark(uuid)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "remove(): $uuid", it)
                }
            }

    companion object {
        private const val TAG = "DeleteBookmarkUsecase"
    }
}
