/*
 * Loads, saves and clears comic-book reader metadata through ComicbookRepository. The two
 * asynchronous reads run on the subscription scheduler, deliver on the observe scheduler, and log
 * failures at ERROR priority without swallowing them. The blocking read skips schedulers and
 * logging and holds the caller's thread until the repository emits.
 */
package com.lanvivan.domain.usecase.comicbook

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler
import rx.Single

class ComicbookMetaUsecase @Inject constructor(
    private val repository: ComicbookRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Applies only subscribeOn. No observeOn or error logging is added, unlike the reads below.
     */
    fun removeMetaCache(comicbook: Comicbook): Completable = repository.removeCachedMeta(comicbook.uuid)
        .subscribeOn(subscribeScheduler)

    /**
     * Hands the metadata to the repository directly and returns its result unchanged, with no
     * scheduler applied.
     */
    fun saveMetaFile(comicbook: Comicbook, comicbookMeta: ComicbookMetadata) =
        repository.saveComicbookMetaFileWithRelativeUris(comicbook, comicbookMeta)

    /**
     * Passes isPreviewAccepted straight to the repository and also writes it into the error log
     * together with the uuid.
     */
    fun getComicbookMeta(comicbook: Comicbook, isPreviewAccepted: Boolean
    ): Single<ComicbookMetadata> = repository.getComicbookMeta(comicbook, isPreviewAccepted)
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .doOnError { e ->
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG,
                    "getComicbookMeta() comicbookUuid = ${comicbook.uuid}, isPreviewAccepted = $isPreviewAccepted", e)
            }
        }

    /**
     * toBlocking().value() waits on the calling thread and rethrows any repository error to the
     * caller. This path applies no scheduler and logs nothing.
     */
    fun getComicbookMetaBlocking(comicbook: Comicbook, isPreviewAccepted: Boolean
    ): ComicbookMetadata = repository.getComicbookMeta(comicbook, isPreviewAccepted).toBlocking().value()

    /**
     * Unlike getComicbookMeta, this asks the repository by uuid alone, with no preview flag.
     */
    fun getLocalComicbookMeta(comicbook: Comicbook
    ): Single<ComicbookMetadata> = repository.getLocalComicbookMeta(comicbook.uuid)
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .doOnError { e ->
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "getLocalComicbookMeta() comicbookUuid = ${comicbook.uuid}", e)
            }
        }

    companion object {
        private const val TAG = "ComicbookMetaUsecase"
    }
}
