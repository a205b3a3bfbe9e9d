/*
 * Adds a published comicbook to the library, or confirms it is already there with the requested
 * hidden flag and state. add chooses one of four outcomes up front and builds a Single for it.
 * Only a published comicbook that is not yet readable reaches the repository, which then triggers
 * analytics and hands the stored result to DownloadUsecase. Every outcome shares the same error
 * logging and scheduler hops.
 */
package com.lanvivan.domain.usecase.comicbook

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.utils.analytics.Analytics
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class AddComicbookUsecase @Inject constructor(
    private val comicbookRepository: ComicbookRepository,
    private val analytics: Analytics,
    private val downloadUsecase: DownloadUsecase,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun add(
        comicbook: Comicbook,
        isHidden: Boolean,
        state: ICard.State,
        fromBookshelfUuid: String?,
        isAutoAdded: Boolean
    ): Single<Comicbook> {
        // The order of checks matters: publication is tested first, so an unpublished comicbook
        // fails even if it is readable. A readable comicbook counts as already in the library, and
        // its card must be non-null here. A matching card yields the comicbook unchanged, while a
        // differing one fails and points to the state-change use case.
        val single = if (!comicbook.isPublished) {
            Single.error<Comicbook>(IllegalStateException("Can't add unavailable Comicbook."))
        } else if (comicbook.isReadable) {
            if (comicbook.card!!.isHidden == isHidden && comicbook.card.state == state) {
                Logger.w(TAG, "comicbook already is in library with same state.")
                Single.just(comicbook)
            } else {
                Single.error<Comicbook>(IllegalStateException("This Comicbook already is in library, but state differs, use ChangeBookStateUsecase."))
            }
        } else {
            addToLibrary(comicbook, isHidden, state, fromBookshelfUuid, isAutoAdded)
        }

        // doOnError sits on the combined Single, so both IllegalStateException branches are logged
        // as well as repository failures.
        return single
            .doOnError {
                logAddError(comicbook, isHidden, state, fromBookshelfUuid, isAutoAdded, it)
            }.subscribeOn(subscribeScheduler).observeOn(observeScheduler)
    }

    private fun addToLibrary(
        comicbook: Comicbook,
        isHidden: Boolean,
        state: ICard.State,
        fromBookshelfUuid: String?,
        isAutoAdded: Boolean
    ): Single<Comicbook> {
        // The copy sent to the repository has readersCount one higher, so 41 becomes 42. The
        // caller's comicbook keeps its old count.
        val copiedComicbook = comicbook.copy(readersCount = comicbook.readersCount + 1)
        return comicbookRepository.addComicbookToLibrary(copiedComicbook, isHidden, state, fromBookshelfUuid)
            .doOnSuccess {
                analytics.trackBookAddedToBookshelf(it, isAutoAdded)
                // replaceBook receives the original comicbook first and the one returned by the
                // repository second. Analytics is told beforehand whether the add was automatic.
                downloadUsecase.replaceBook(comicbook, it)
            }
    }

    private fun logAddError(
        comicbook: Comicbook,
        isHidden: Boolean,
        state: ICard.State,
        fromBookshelfUuid: String?,
        isAutoAdded: Boolean,
        throwable: Throwable
    ) {
        Logger.e(TAG, "comicbookUuid = ${comicbook.uuid}, " +
                "isHidden = $isHidden, state = $state, " +
                "fromBookshelfUuid = $fromBookshelfUuid, isAutoAdded = $isAutoAdded", throwable)
    }

    companion object {
        private const val TAG = "AddComicbookUsecase"
    }
}
