/*
 * Loads the list of available emotions for callers, backed by a copy kept in PrefsRepository.
 * fetchAvailableEmotions joins a read of the stored copy with a remote request and returns only
 * the first list that is emitted. The remote branch overwrites the stored copy whenever it
 * succeeds. cacheEmotions refreshes that copy with no result value, and getCachedEmotions reads it
 * synchronously without any Rx.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.RxHelpers
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler
import rx.Single

class GetAvailableEmotionsUsecase @Inject constructor(
    private val prefsRepository: PrefsRepository,
    private val commonRepository: CommonRepository,
    @Named("subscription")
    observeScheduler: Scheduler,
    @Named("subscription")
    subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun fetchAvailableEmotions(): Single<List<Emotion>> =
        RxHelpers.concatLocalRemoteSingles(
            Single.fromCallable { prefsRepository.availableEmotions!! },
            commonRepository.getAvailableEmotions()
                .doOnSuccess { emotions ->
                    val priority = Logger.Priority.INFO
                    // The check skips building the message string when INFO is below the logger
                    // threshold.
                    if (priority >= Logger.minPriority) {
                        Logger.log(
                            priority,
                            TAG,
                            "execute(): cache ${emotions.size} emotions",
                            null
                        )
                    }
                    // Storing the remote list here lets later local reads succeed without a
                    // network call.
                    prefsRepository.availableEmotions = emotions
                }
        )
            .first()
            .toSingle()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError(this::logError)

    /**
     * Returns null both when nothing is stored and when the stored list is empty, so callers never
     * receive emptyList().
     */
    fun getCachedEmotions() = prefsRepository.availableEmotions?.takeIf { it.isNotEmpty() }

    /**
     * Completes once the remote list is stored, and passes any repository error through. No
     * schedulers are applied, so it runs on the subscriber's thread.
     */
    fun cacheEmotions(): Completable =
        commonRepository.getAvailableEmotions()
                .doOnSuccess { emotions ->
                    val priority = Logger.Priority.INFO
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "cache(): cache ${emotions.size} emotions", null)
                    }
                    prefsRepository.availableEmotions = emotions
                }
                .toCompletable()

    /**
     * Logs with the tag message "execute()" and always passes the throwable through, which may be
     * null.
     */
    private fun logError(e: Throwable?) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "execute()", e)
        }
    }

    companion object {
        private val TAG = "GetAvailableEmotionsUsecase"
    }
}
