/*
 * Sends the push registration token through the user repository and logs the outcome. Completion
 * is logged at INFO and failure at ERROR through FcmTokenErrorLogger, each only when Logger's
 * minimum priority allows it.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class SendFcmTokenUsecase @Inject constructor(
    private val repository: UserRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * The doOn hooks only observe the result, so the completion or error still reaches the
     * subscriber unchanged.
     */
    fun execute(fcmToken: String): Completable = repository.sendPushRegistrationId(fcmToken)
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .doOnCompleted { logSuccess() }
        .doOnError(FcmTokenErrorLogger)

    private fun logSuccess() {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "SendFcmTokenUsecase", "execute(): fcmToken sent successfully", null)
        }
    }
}
