/*
 * Saves a Viewing record through ViewingRepository as a Completable, subscribing and observing on
 * the injected schedulers. Any failure is logged together with the viewing's string form.
 */
package com.lanvivan.domain.usecase.comicbook

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Viewing
import com.lanvivan.domain.repository.ViewingRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class SaveViewingUsecase @Inject constructor(
    private val repository: ViewingRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * doOnError comes after observeOn, so the log call runs on the observe scheduler, and the
     * error still reaches the subscriber.
     */
    fun execute(viewing: Viewing): Completable =
        repository.saveViewing(viewing)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { logExecuteError(viewing, it) }

    companion object {
        private const val TAG = "SaveViewingUsecase"

        /**
         * The level is checked against Logger.minPriority first, so the viewing is only turned
         * into text when ERROR logging is enabled.
         */
        private fun logExecuteError(viewing: Viewing, throwable: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    TAG,
                    "execute(): $viewing",
                    throwable
                )
            }
        }
    }

}
