/*
 * Loads an author by name or uuid from the author repository, running on the subscription
 * scheduler, which is also injected as the observe scheduler. A call with neither value fails at
 * once without reaching the repository. Repository errors are logged with both arguments before
 * being passed on.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.repository.AuthorRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

/**
 * Get author
 */
class GetAuthorUsecase
@Inject
constructor(
        private val repository: AuthorRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun getAuthor(name: String?, uuid: String? = null): Single<Author> {

        // Only the case where both are null is rejected, and a single null is passed through to
        // the repository. Since uuid defaults to null, getAuthor(null) lands here.
        if (name == null && uuid == null) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "getAuthor(): name or uuid must not be null", null)
            }
            return Single.error<Author>(IllegalArgumentException("Name or uuid must not be null")).observeOn(observeScheduler)
        }

        return repository.getAuthor(name, uuid)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError { error ->
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "execute(): name = $name, uuid = $uuid", error)
                    }
                }
    }

    companion object {
        private const val TAG = "GetAuthorUsecase"
    }
}
