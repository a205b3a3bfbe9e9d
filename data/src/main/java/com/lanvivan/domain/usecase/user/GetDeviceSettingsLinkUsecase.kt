/*
 * Loads the device settings link from UserRepository as a Single. Work runs on and delivers to
 * schedulers that are both bound to "subscription", and errors are logged under the class's TAG.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetDeviceSettingsLinkUsecase @Inject constructor(
    private val repository: UserRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun loadDeviceSettingsLink(): Single<String> {
        // getDeviceSettingsLink is read as a property that yields the Single.
        return repository.getDeviceSettingsLink
            .observeOn(observeScheduler)
            .subscribeOn(subscribeScheduler)
            .doOnError(::logError)
    }

    companion object {
        private const val TAG = "GetSubscriptionSettingsLinkUsecase"

        /**
         * Logs only the throwable, with no further message.
         */
        private fun logError(e: Throwable) = Logger.e(TAG, e)
    }
}
