/*
 * Fetches a document's content for a path from BookRepository, either as a String through a Single
 * or directly as a stream. Only the Single path gets schedulers and error logging.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

/**
 * Both scheduler parameters are bound to the name "subscription", so results are observed on the
 * same scheduler the work subscribes on.
 */
class GetDocumentContentUsecase @Inject constructor(
    private val repository: BookRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {


    fun getDocumentContent(documentUuid: String, path: String): Single<String> =
        repository.getDocumentContent(documentUuid, path)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { e -> logDocumentContentError(documentUuid, path, e) }

    /**
     * Calls the repository on the caller's thread with no scheduler or logging; a null result
     * passes straight to the caller.
     */
    fun getDocumentContentStream(documentUuid: String, path: String): InputStream? =
        repository.getDocumentContentStream(documentUuid, path)

    private fun logDocumentContentError(documentUuid: String, path: String, e: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "GetDocumentContentUsecase", "execute(): documentUuid = $documentUuid, path = $path", e)
        }
    }

    companion object {
    }
}
