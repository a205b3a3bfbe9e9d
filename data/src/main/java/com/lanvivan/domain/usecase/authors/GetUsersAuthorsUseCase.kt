/*
 * Serves the authors the user follows: a live count and a live locally stored list, both converted
 * from RxJava 2 sources into RxJava 1 streams, plus a one-shot fetch by login returned as a paged
 * list. The fetch turns a not-found error into an empty list and logs any other failure before
 * passing it on.
 */
package com.lanvivan.domain.usecase.authors

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.asV1
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.repository.UserAuthorRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.emptyPagedList
import com.lanvivan.domain.utils.toPagedList
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetUsersAuthorsUseCase @Inject constructor(
    private val repository: UserAuthorRepository,
    @Named("subscription")
    observeScheduler: Scheduler,
    @Named("subscription")
    subscribeScheduler: Scheduler
) : BaseUsecase(
    observeScheduler,
    subscribeScheduler
) {

    /**
     * BUFFER keeps every count update when the subscriber lags, whereas the stored list below
     * keeps only the latest one.
     */
    fun observeAuthorsCount() = repository.observeUserAuthorsCount()
        .toFlowable(BackpressureStrategy.BUFFER)
        .asV1()

    fun observeLocalStoredAuthors() = repository.getLocalStoredAuthors()
        .toFlowable(BackpressureStrategy.LATEST)
        .asV1()

    fun getUserAuthors(
        login: String
    ): Single<PagedList<Author>> {
        return repository.getUserAuthors(
            login
        )
            .map {
                // The flag is whether this load returned anything: three authors give true, none
                // give false.
                it.toPagedList(it.isNotEmpty())
            }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .onErrorResumeNext { throwable ->
                // A missing list (HTTP 404) is treated as an empty one
                if (throwable.message?.contains(HTTP_MISSING_AUTHORS) == true)
                    // Only the message text is checked, so an error with a null message goes to
                    // the error branch.
                    Single.just(emptyPagedList())
                else
                    Single.error(throwable)
            }
            .doOnError { error ->
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(
                        priority,
                        TAG,
                        "execute(): uuid = ${error.message}",
                        error
                    )
                }
            }
    }

    companion object {

        private const val TAG = "GetAuthorWorksUsecase"
        private const val HTTP_MISSING_AUTHORS = "HTTP 404"
    }
}
