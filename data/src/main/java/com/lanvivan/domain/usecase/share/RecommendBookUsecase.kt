/*
 * Sends a book recommendation to a recipient as an RxJava 2 Completable, running the repository
 * call on the subscription scheduler, delivering the result on the observe scheduler, and logging
 * any failure before it reaches the subscriber.
 */
package com.lanvivan.domain.usecase.share

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.UserRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named

class RecommendBookUsecase @Inject constructor(
    private val repository: UserRepository,
    @Named("observe_v2") private val observeScheduler: Scheduler,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler,
) {

    fun execute(
        resourceUuid: String,
        resourceType: String,
        recipientId: Int,
    ): Completable = repository.recommendBook(
        resourceUuid = resourceUuid,
        resourceType = resourceType,
        recipientId = recipientId,
    )
        .observeOn(observeScheduler)
        .subscribeOn(subscribeScheduler)
        .doOnError { e ->
            val priority = Logger.Priority.ERROR
            // doOnError sits after observeOn, so this check and the log call run on the observe
            // scheduler, and the error still passes on unchanged.
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    LOG_TAG,
                    "execute(): resourceType = $resourceType, resourceUuid = $resourceUuid, recipientId = $recipientId",
                    e
                )
            }
        }

    companion object {
        private const val LOG_TAG = "RecommendBookUsecase"
    }
}
