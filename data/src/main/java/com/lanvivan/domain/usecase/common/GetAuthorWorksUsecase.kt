/*
 * Fetches the works of the author with the given uuid from the author repository, running and
 * delivering on the subscription scheduler. A failure is logged at error priority with the uuid
 * and still reaches the subscriber. The return type is whatever the repository call yields,
 * inferred from the expression body.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.AuthorRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler

class GetAuthorWorksUsecase
@Inject
constructor(
        private val repository: AuthorRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun getAuthorWorks(authorUuid: String) = repository.getAuthorWorks(authorUuid)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError { error ->
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "execute(): uuid = $authorUuid", error)
                    }
                }

    companion object {

        private const val TAG = "GetAuthorWorksUsecase"
    }
}
