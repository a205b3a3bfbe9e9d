/*
 * Removes a year's reading challenge on the server and then clears it from the cached achievement
 * for that year, returning the updated achievement.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class RemoveReadingChallengeUsecase @Inject constructor(
    private val userRepository: UserRepository,
    private val prefsRepository: PrefsRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * The toSingle supplier runs only after the server removal completes. If no achievement is
     * cached, it throws, and the Single fails even though the server removal succeeded. map saves
     * the copy with readingChallenge = null and then emits that same copy.
     */
    fun execute(year: Int): Single<ReadingAchievement> {
        return userRepository.removeReadingChallenge(year)
                .toSingle {
                    getAchievementOrThrow(year)
                }
                .map { it.copy(readingChallenge = null).also(prefsRepository::saveMyAchievement) }
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError { logRemoveError(year, it) }
    }

    /**
     * This is logging only. The throwable still reaches the subscriber.
     */
    private fun logRemoveError(year: Int, throwable: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(
                    priority,
                    "RemoveReadingChallengeUsecase",
                    "execute(): year = $year",
                    throwable
            )
        }
    }

    /**
     * A missing cache entry becomes IllegalArgumentException, which naming the year in its
     * message.
     */
    private fun getAchievementOrThrow(year: Int) = prefsRepository.getMyReadingAchievement(year)
            ?: throw IllegalArgumentException("getMyReadingAchievement($year) == null")

    companion object {
    }
}
