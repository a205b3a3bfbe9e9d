/*
 * Loads the library languages and keeps them in a process-wide memory cache. The first successful
 * repository call fills the companion field, and after that every instance answers from memory
 * without a network request. Nothing is persisted, so the cache starts empty again in each new
 * process.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.LibraryLanguage
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetLibraryLanguagesUsecase @Inject constructor(
    private val repository: CommonRepository,
    @Named("subscription")
    observeScheduler: Scheduler,
    @Named("subscription")
    subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun loadLanguages(): Single<List<LibraryLanguage>> {
        // On a cache hit this returns at once, and the repository is never called.
        cachedLanguages?.let {
            val priority = Logger.Priority.VERBOSE
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "execute(): return cached: $it", null)
            }
            // observeOn makes cached results arrive on the same scheduler as network results.
            return Single.just(it).observeOn(observeScheduler)
        }
        return repository.getLibraryLanguages()
            .subscribeOn(subscribeScheduler)
            .doOnSuccess { languages ->
                val priority = Logger.Priority.VERBOSE
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "execute(): $languages", null)
                }
                // Only success fills the cache. After an error it stays null, so the next call
                // tries again, and calls made before the first success each reach the repository.
                cachedLanguages = languages
            }
            .observeOn(observeScheduler)
            .doOnError { logError(it) }
    }

    private fun logError(e: Throwable?) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "execute()", e)
        }
    }

    companion object {
        private const val TAG = "GetLibraryLanguagesUsecase"
        /**
         * This lives in the companion, so all instances share it for the life of the process.
         */
        private var cachedLanguages: List<LibraryLanguage>? = null
    }
}
