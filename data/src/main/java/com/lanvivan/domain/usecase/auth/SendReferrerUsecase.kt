/*
 * Sends a referrer login to AuthRepository as an RxJava 1 Completable. It logs the attempt on
 * subscription and any failure at error level.
 */
package com.lanvivan.domain.usecase.auth

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class SendReferrerUsecase @Inject constructor(
    private val repository: AuthRepository,
    @Named("subscription") observeScheduler: Scheduler, @Named("subscription") subscribeScheduler: Scheduler,
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun execute(referrerLogin: String): Completable = repository.sendReferrerLogin(referrerLogin)
        .doOnSubscribe {
            // Because this sits before subscribeOn, the log runs on the subscription scheduler,
            // once for each subscribe.
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "execute(): referrerLogin = '$referrerLogin'", null)
            }
        }
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .doOnError { e ->
            val priority = Logger.Priority.ERROR
            // This runs after observeOn. doOnError does not swallow the error, so the subscriber
            // still receives it.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "execute(): referrerLogin = '$referrerLogin'", e)
            }
        }

    companion object {
        private const val TAG = "SendReferrerUsecase"
    }
}
