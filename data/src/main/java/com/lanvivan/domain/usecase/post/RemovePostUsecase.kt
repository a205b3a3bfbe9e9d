/*
 * Deletes a post by uuid through PostRepository as a Completable. The delete subscribes on the
 * subscription scheduler and delivers on the observe scheduler, and any error is logged before it
 * reaches the subscriber.
 */
package com.lanvivan.domain.usecase.post

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.PostRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class RemovePostUsecase
@Inject constructor(
        private val repository: PostRepository,
        @Named("subscription")
        observeScheduler: Scheduler,
        @Named("subscription")
        subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    // The delete runs only once the Completable is subscribed. The error is logged but not
    // swallowed, so callers still get onError.
    fun deletePost(postUuid: String): Completable =
            repository.deletePost(postUuid)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, TAG, "execute(): postUuid = $postUuid", it)
                        }
                    }

    companion object {
        private const val TAG = "RemovePostUsecase"
    }
}
