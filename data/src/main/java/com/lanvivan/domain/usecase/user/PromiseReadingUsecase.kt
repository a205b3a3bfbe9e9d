/*
 * Creates or edits the reading challenge for a year on the server. It then hands the returned
 * image URL to a caller-supplied action and, if an achievement for that year is cached, saves it
 * with the new challenge attached. Work is subscribed on the subscription scheduler and results
 * are delivered on the observe scheduler.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.ReadingChallenge
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class PromiseReadingUsecase @Inject constructor(
    private val userRepository: UserRepository,
    private val prefsRepository: PrefsRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * The server's challenge is emitted unchanged. imageUrl is passed to cacheImageAction as is,
     * even when null.
     */
    fun execute(
        year: Int,
        promiseBooksCount: Int,
        cacheImageAction: (imageUrl: String?) -> Unit
    ): Single<ReadingChallenge> {
        return userRepository.createOrEditReadingChallenge(year, promiseBooksCount)
                .doOnSuccess { readingChallenge ->
                    cacheImageAction.invoke(readingChallenge.imageUrl)

                    val achievement = prefsRepository.getMyReadingAchievement(year)
                    // With no cached achievement for the year, nothing is saved locally, but the
                    // challenge is still emitted.
                    if (achievement != null) {
                        prefsRepository.saveMyAchievement(achievement.copy(readingChallenge = readingChallenge))
                    }
                }.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError { logCreateError(year, promiseBooksCount, it) }
    }

    /**
     * The error is only logged here. The same throwable still reaches the subscriber.
     */
    private fun logCreateError(year: Int, promiseBooksCount: Int, throwable: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(
                    priority,
                    "PromiseReadingUsecase",
                    "execute(): year = $year, promiseBooksCount = $promiseBooksCount",
                    throwable
            )
        }
    }

    companion object {
    }
}
