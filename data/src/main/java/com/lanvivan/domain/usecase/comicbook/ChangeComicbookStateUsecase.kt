/*
 * Changes the hidden flag and reading state of a comicbook that is already readable, refreshing
 * its card timestamps before passing it to the repository. One early exit returns an error for a
 * comicbook that is not readable, and another returns the unchanged comicbook when nothing
 * differs. Both early exits skip the subscribe scheduler and only switch to the observe scheduler.
 * On success the result can be handed to DownloadUsecase together with the original comicbook.
 */
package com.lanvivan.domain.usecase.comicbook

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class ChangeComicbookStateUsecase @Inject constructor(
    private val comicbookRepository: ComicbookRepository,
    private val downloadUsecase: DownloadUsecase,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Defaults are read from the current card at call time, so omitting isHidden or state keeps
     * the existing value. A missing card falls back to not hidden and PENDING.
     */
    fun execute(
        comicbook: Comicbook,
        isHidden: Boolean = comicbook.card?.isHidden ?: false,
        state: ICard.State = comicbook.card?.state ?: ICard.State.PENDING,
        runDownloaderOnChangeState: Boolean = true
    ): Single<Comicbook> {
        if (!comicbook.isReadable) {
            Logger.w(TAG, "execute(): comicbook is not in library: $comicbook")
            return Single.error<Comicbook>(IllegalArgumentException("Use AddComicbookUsecase before this action")).observeOn(observeScheduler)
        }
        if (comicbook.card!!.isHidden == isHidden && comicbook.card.state == state) {
            Logger.w(TAG, "execute(): comicbook already is in library with such state (isHidden = $isHidden, state = $state): $comicbook")
            return Single.just(comicbook).observeOn(observeScheduler)
        }
        // finishedAt is reset only when the card moves into FINISHED from another state, and it
        // becomes the current time in seconds (12_345 ms gives 12). Staying in FINISHED or leaving
        // it keeps the stored value.
        val finishedAt = when {
            comicbook.card.state != ICard.State.FINISHED && state == ICard.State.FINISHED -> System.currentTimeMillis() / 1000L
            else -> comicbook.card.finishedAt
        }
        // accessedAt is refreshed on every real change. The copied card keeps its old isHidden and
        // state, and the new values travel as separate arguments.
        val cardCopy = comicbook.card.copy(accessedAt = System.currentTimeMillis() / 1000L, finishedAt = finishedAt)
        return comicbookRepository.changeComicCardState(comicbook.copy(card = cardCopy), isHidden, state)
            .doOnSuccess { if (runDownloaderOnChangeState) downloadUsecase.replaceBook(comicbook, it) }
            .subscribeOn(subscribeScheduler).doOnError { logExecuteError(comicbook, isHidden, state, it) }.observeOn(observeScheduler)
    }

    private fun logExecuteError(comicbook: Comicbook, isHidden: Boolean, state: ICard.State, throwable: Throwable) {
        Logger.e(TAG, "execute(): bookUuid = ${comicbook.uuid}, isHidden = $isHidden, state = $state", throwable)
    }

    companion object {
        private const val TAG = "ChangeComicbookStateUsecase"
    }
}
