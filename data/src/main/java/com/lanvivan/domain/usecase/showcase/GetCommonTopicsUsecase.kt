/*
 * Loads the resources shared under one topic uuid as an RxJava 1 Single. It switches threads with
 * the schedulers held by BaseUsecase and logs failures together with the uuid.
 */
package com.lanvivan.domain.usecase.showcase

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.CommonTopic
import com.lanvivan.domain.repository.ShowcaseRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetCommonTopicsUsecase @Inject constructor(
    private val repository: ShowcaseRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun getCommonTopics(uuid: String): Single<CommonTopic> {
        return repository.getCommonResourcesByTopicUuid(uuid)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError { onError(it, uuid) }
    }
    
    /**
     * Logs only when ERROR meets Logger.minPriority. doOnError does not swallow the error, so the
     * Single still fails for the caller.
     */
    private fun onError(error: Throwable, uuid: String) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, LOG_TAG, "getCommonTopics(): topic uuid= $uuid", error)
        }
    }

    companion object {
        private const val LOG_TAG = "GetCommonTopicsUsecase"
    }

}
