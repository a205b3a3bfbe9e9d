/*
 * Removes a comicbook from the library through ComicbookRepository and then has DownloadUsecase
 * replace the old book with the repository's result. A comicbook that is not readable is treated
 * as already outside the library and returned unchanged. Repository errors are logged before they
 * reach the subscriber.
 */
package com.lanvivan.domain.usecase.comicbook

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

/**
 * Subscription: removes [Comicbook] from library.
 */
class RemoveComicbookUsecase @Inject constructor(
    private val repository: ComicbookRepository,
    private val downloadUsecase: DownloadUsecase,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Removes [Comicbook] from library.
     *
     * @param comicbook that should be removed.
     * @return [Single] with the updated [Comicbook] or error. If the comicbook
     * is not in library, it is returned unchanged.
     */
    fun execute(comicbook: Comicbook): Single<Comicbook> {
        // isReadable is used as library membership here. Returning early also leaves readersCount
        // untouched.
        if (!comicbook.isReadable) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "execute(): comicbook already is not in library: $comicbook", null)
            }
            return Single.just(comicbook).observeOn(observeScheduler)
        }
        // The copy sent to the repository has readersCount lowered by one but not below zero, so 3
        // becomes 2 and 0 stays 0. replaceBook receives the original comicbook and the
        // repository's result before observeOn hands that result to the observe scheduler.
        return repository
            .removeComicbookFromLibrary(comicbook.copy(readersCount = maxOf(0, comicbook.readersCount - 1)))
            .subscribeOn(subscribeScheduler)
            .doOnSuccess{ downloadUsecase.replaceBook(comicbook, it) }
            .doOnError { logExecuteError(comicbook, it) }
            .observeOn(observeScheduler)
    }

    companion object {
        private const val TAG = "RemoveComicbookUsecase"

        private fun logExecuteError(comicbook: Comicbook, throwable: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "execute(): comicbookUuid = ${comicbook.uuid}", throwable)
            }
        }
    }
}
