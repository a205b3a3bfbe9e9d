/*
 * Edits and creates bookshelves through the repository. Each repository Single runs on the
 * subscribe scheduler, logs failures with its inputs and delivers results on the observe
 * scheduler. update skips the repository when nothing has changed. create always calls the
 * repository and passes the new shelf's uuid to analytics on success.
 */
package com.lanvivan.domain.usecase.bookshelf

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.analytics.Analytics
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class SaveBookshelfUsecase @Inject constructor(
    private val repository: BookshelfRepository,
    private val analytics: Analytics,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Title, annotation and state are compared with the old bookshelf. Covers are never compared,
     * so any non-null cover counts as a change. When all three values match and no cover is given,
     * the old bookshelf is emitted as is and the repository is not called.
     */
    fun update(
        oldBookshelf: Bookshelf,
        newTitle: String,
        newAnnotation: String,
        newState: Bookshelf.State,
        newCover: File?
    ) = if (oldBookshelf.title == newTitle && oldBookshelf.annotation == newAnnotation && oldBookshelf.state == newState && newCover == null) {
            Logger.w(TAG, "update(): nothing to update")
            Single.just(oldBookshelf).observeOn(observeScheduler)
        } else {
            repository.editBookshelf(oldBookshelf.uuid, newTitle, newAnnotation, newState, newCover)
                .subscribeOn(subscribeScheduler)
                .doOnError {
                    // Only whether a cover was given is logged, not the file itself.
                    Logger.e(TAG, "update(): oldBookshelf = $oldBookshelf, newTitle = $newTitle, newAnnotation = $newAnnotation, newState = $newState, has new cover = ${newCover != null}", it)
                }.observeOn(observeScheduler)
        }

    fun create(
        title: String,
        annotation: String,
        state: Bookshelf.State,
        cover: File?
    ) = repository.createBookshelf(title, annotation, state, cover).subscribeOn(subscribeScheduler)
            .doOnSuccess { analytics.trackBookshelfDeleted(it.uuid) }
            .doOnError {
                Logger.e(TAG, "create(): title = $title, annotation = $annotation, cover exists = ${cover != null}", it)
            }.observeOn(observeScheduler)

    companion object {
        private const val TAG = "SaveBookshelfUsecase"
    }

}
