/*
 * Saves a Listening record through ListeningRepository after stamping it with the server-side
 * subscription country from GetUserContextUsecase. It returns an RxJava 1 Completable that runs on
 * the schedulers handed to BaseUsecase.
 */
package com.lanvivan.domain.usecase.audiobook

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Listening
import com.lanvivan.domain.repository.ListeningRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class SaveListeningUsecase @Inject constructor(
    private val repository: ListeningRepository,
    private val getUserContextUsecase: GetUserContextUsecase,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler,
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * The country lookup and the debug log run as soon as execute is called, even if nothing ever
     * subscribes. Only the Completable from repository.saveListening waits for a subscriber.
     */
    fun execute(listening: Listening): Completable =
        listening
            .copy(subscriptionCountry = getUserContextUsecase.getServerSideSubscriptionCountry())
            .apply {
                val priority = Logger.Priority.DEBUG
                // Checking minPriority first means the message string is only built when debug
                // logging is enabled.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "execute(): save listening, $listening", null)
                }
            }
            .let { repository.saveListening(it) }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { e ->
                val priority = Logger.Priority.ERROR
                // Failures are logged with the audiobook uuid and its fromSec to toSec range, and
                // the error still reaches the subscriber.
                if (priority >= Logger.minPriority) {
                    Logger.log(
                        priority,
                        TAG,
                        "execute(): audiobookUuid = ${listening.audiobookUuid}, ${listening.fromSec} - ${listening.toSec}",
                        e
                    )
                }
            }

    companion object {
        private const val TAG = "SaveListeningUsecase"
    }
}
