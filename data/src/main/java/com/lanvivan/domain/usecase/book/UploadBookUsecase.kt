/*
 * Uploads a book through BookRepository, either as a local file or as a link, using the named
 * schedulers handed to BaseUsecase. Both public entry points call upload with the other source set
 * to null, so only one of file and link is non-null. Each entry point also adds a debug log on
 * subscription. Errors are logged and then passed on.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

/**
 * This uses RxJava 1 (rx.Completable), unlike the RxJava 2 usecases beside it.
 */
class UploadBookUsecase @Inject constructor(
    private val repository: BookRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun uploadFile(isVisibleForAll: Boolean, file: File) : Completable =
        upload(isVisibleForAll, file, null)
            .doOnSubscribe {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "execute(): file = $file", null)
                }
            }

    fun uploadLink(isVisibleForAll: Boolean, link: String) : Completable =
        upload(isVisibleForAll, null, link)
            .doOnSubscribe {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "execute(): link = $link", null)
                }
            }

    /**
     * This is the shared path: the repository call is subscribed on the subscription scheduler and
     * its result is delivered on the observe scheduler. The error log prints both sources, and one
     * of them is always null here.
     */
    private fun upload(isVisibleForAll: Boolean, file: File?, link: String?) : Completable =
        repository.uploadBook(isVisibleForAll, file, link)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "execute(): file = $file, link = $link", it)
                }
            }

    companion object {
        private const val TAG = "UploadBookUsecase"
    }
}
