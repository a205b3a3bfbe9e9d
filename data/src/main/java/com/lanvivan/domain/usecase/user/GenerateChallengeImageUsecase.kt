/*
 * Asks the server to generate the reading-challenge image for a year. It hands the returned URL to
 * a caller-supplied caching action, then writes the URL into the locally stored achievement for
 * that year. The Single emits the updated challenge, or null when there is nothing local to
 * update. It runs on the subscription scheduler, delivers on the observe scheduler and logs any
 * error.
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

class GenerateChallengeImageUsecase @Inject constructor(
    private val userRepository: UserRepository,
    private val prefsRepository: PrefsRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun generateChallengeImage(
        year: Int,
        cacheImageAction: (challengeImageUrl: String) -> Unit
    ): Single<ReadingChallenge?> {
        // The caching action runs before the local update, and an exception it throws fails the
        // Single.
        return userRepository.generateChallengeImage(year)
            .map { challengeImageUrl ->
                cacheImageAction(challengeImageUrl)
                // Stores the new image url in the locally cached achievement
                return@map prefsRepository.getMyReadingAchievement(year)?.let { achievement ->
                    achievement.readingChallenge?.copy(imageUrl = challengeImageUrl)
                        ?.let { challenge ->
                            achievement.copy(readingChallenge = challenge)
                                .also(prefsRepository::saveMyAchievement)
                            // Null results from getMyReadingAchievement or from a missing
                            // readingChallenge carry through, so the Single emits null and nothing
                            // is saved.
                            challenge
                        }
                }
            }.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { e -> logChallengeImageError(year, e) }
    }

    private fun logChallengeImageError(year: Int, e: Throwable) {
        Logger.e(TAG, e) { "execute(): year = $year" }
    }

    companion object {
        private const val TAG = "GenerateChallengeImageUsecase"
    }
}
