/*
 * Saves a batch of readings through the repository on the subscription scheduler and delivers
 * completion on the observe scheduler. Any failure is logged together with the whole list. An
 * empty list skips the repository and completes at once.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Reading
import com.lanvivan.domain.repository.ReadingRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class SaveReadingUsecase @Inject constructor(
        private val repository: ReadingRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(
        observeScheduler = observeScheduler,
        subscribeScheduler = subscribeScheduler
) {

    /**
     * The emptiness check runs when execute is called, not at subscription.
     */
    fun execute(readings: List<Reading>): Completable = if (readings.isNotEmpty()) {
        repository.saveReadings(readings)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError { error ->
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        // The message includes every reading, so large batches produce long log
                        // lines.
                        Logger.log(priority, TAG, "execute(): $readings", error)
                    }
                }
    } else {
        Completable.complete()
                .subscribeOn(observeScheduler)
    }

    companion object {
        private const val TAG = "SaveReadingUsecase"
    }
}
