/*
 * Asks the common repository to switch the library language to the given code, and logs any
 * failure with that code at error priority. Both schedulers are injected with the "subscription"
 * name, so the result is also delivered on the subscription scheduler.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler

class ChangeLibraryLanguageUsecase
@Inject
constructor(
    private val repository: CommonRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler) :
    BaseUsecase(observeScheduler, subscribeScheduler) {

    fun changeLanguage(languageCode: String) = repository.updateLibraryLanguage(languageCode)
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .doOnError {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                // The error is logged and is still passed on to the subscriber.
                Logger.log(priority, TAG, "execute(): languageCode = $languageCode", it)
            }
        }

    companion object {
        private const val TAG = "ChangeLibraryLanguageUsecase"
    }
}
