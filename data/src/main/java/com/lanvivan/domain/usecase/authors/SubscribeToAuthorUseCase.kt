/*
 * Changes whether the user follows an author through four repository calls: two take an Author and
 * update its locally stored subscription, and two take an id and add or delete a following. Each
 * method returns the repository Completable with only scheduling and error logging added, so
 * completion and failure reach the caller unchanged.
 */
package com.lanvivan.domain.usecase.authors

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.repository.UserAuthorRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class SubscribeToAuthorUseCase @Inject constructor(
    private val userAuthorRepository: UserAuthorRepository,
    @Named("subscription")
    observeScheduler: Scheduler,
    @Named("subscription")
    subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun updateSubscriptionToLocalStoredAuthor(
        author: Author
    ): Completable {
        // The log step only observes the error; the Completable still fails with the same
        // throwable.
        return userAuthorRepository.updateSubscriptionToLocalStoredAuthor(
            author
        )
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { throwable ->
                val priority = Logger.Priority.ERROR
                // A logger threshold above ERROR suppresses the log entry but not the error
                // itself.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "execute(): uuid = ", throwable)
                }
            }
    }

    fun updateSubscriptionToLocalStoredAuthorIfExists(
        author: Author
    ): Completable {
        // Scheduling and logging match the method above; only the repository operation called
        // differs.
        return userAuthorRepository.updateSubscriptionToLocalStoredAuthorIfExists(
            author
        )
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { throwable ->
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "execute(): uuid = ", throwable)
                }
            }
    }

    fun unsubscribeFromAuthor(
        authorId: String
    ): Completable {
        // Unfollowing deletes the following by id, while the method below adds one; both log at
        // ERROR only when the logger threshold allows it.
        return userAuthorRepository.deleteUserAuthorFollowing(
            authorId
        )
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { throwable ->
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "execute(): uuid = ", throwable)
                }
            }
    }

    fun updateSubscriptionOnAuthor(
        authorId: String
    ): Completable {
        // The id is passed through unchanged.
        return userAuthorRepository.addUserAuthorFollowings(
            authorId
        )
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { throwable ->
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "execute(): uuid = ", throwable)
                }
            }
    }

    companion object {

        private const val TAG = "SubscribeToAuthorUseCase"
    }
}
