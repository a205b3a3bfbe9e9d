/*
 * Fetches reading achievements from the server. For the current user, the server result is cached
 * and merged with reading sessions recorded locally. When the request fails, the cached
 * achievement for the year is used instead. For the current year, the durations and pages of
 * unsynced local sessions are added to the totals. Errors are logged per year, or per login and
 * year.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.currentYear
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.ReadingSession
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetAchievementUsecase @Inject constructor(
    private val userRepository: UserRepository,
    private val prefsRepository: PrefsRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun getUserAchievement(login: String?, year: Int): Single<ReadingAchievement> {
        // A null login fails at once without calling the repository.
        return if (login == null) Single.error(IllegalStateException("Login must be not null"))
        else {
            userRepository.getUserAchievement(login, year)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError { error -> logLoginYearError(login, year, error) }
        }
    }

    fun loadMyAchievement(year: Int, cacheChallengeImage: ((challengeImageUrl: String) -> Unit)? = null): Single<ReadingAchievement> {
        // The block below runs only when the server responds, so local sessions are pruned only
        // then.
        return userRepository.getMyAchievement(year)
            .doOnSuccess { achievement ->
                prefsRepository.saveMyAchievement(achievement)
                // Keeps only the local sessions that are newer than the server data
                prefsRepository.localReadingSessions.filterNot { session ->
                    session.endOfSessionTimestamp <= achievement.updatedAt
                }.also { sessions -> prefsRepository.localReadingSessions = sessions }
                // The callback is invoked only when one was supplied and the achievement has a
                // challenge image URL.
                achievement.readingChallenge?.imageUrl?.let { challengeImageUrl ->
                    cacheChallengeImage?.invoke(challengeImageUrl)
                }
            }
            .onErrorReturn { error -> fallbackToLocalAchievement(year, error) }
            .map { achievement ->
                // Adds the not yet synced local sessions to the current year's totals
                if (achievement.year == currentYear()) with(prefsRepository.localReadingSessions) {
                    val seconds = fold(0) { acc, session -> acc + session.seconds }
                    val pages = fold(0) { acc, session -> acc + session.pages }
                    return@with achievement.copy(seconds = achievement.seconds + seconds, pages = achievement.pages + pages)
                } else achievement
            }.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { error -> logYearError(year, error) }
    }

    private fun fallbackToLocalAchievement(year: Int, error: Throwable): ReadingAchievement {
        val achievement = prefsRepository.getMyReadingAchievement(year)
        Logger.d(TAG) { "execute(): year = $year, return from local: $achievement" }
        // Rethrows the original server error when there is no cached achievement, so the
        // subscriber sees that error rather than a null.
        if (achievement == null) throw error
        return achievement
    }

    companion object {
        private const val TAG = "GetAchievementUsecase"

        private fun logYearError(year: Int, error: Throwable) {
            Logger.e(TAG, error) { "execute(): year = $year" }
        }

        private fun logLoginYearError(login: String, year: Int, error: Throwable) {
            Logger.e(TAG, error) { "execute(): login = $login, year = $year" }
        }
    }
}
