/*
 * Moves a comicbook from PENDING to IN_PROGRESS on a confirmed page change that is not the launch
 * page, then reports the updated comicbook to onComicbookMovedAction. It keeps no state, so it may
 * call the use case again on later page changes while getComicbookFunc still returns a PENDING
 * comicbook.
 */
package com.lanvivan.app.comics.tracker

import com.lanvivan.common.ignore
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.usecase.comicbook.ChangeComicbookStateUsecase
import com.lanvivan.reader.comics.feature.tracking.PositionTracker

class MoveToInProgressHandler(
    private val changeComicbookStateUsecase: ChangeComicbookStateUsecase,
    private val getComicbookFunc: () -> Comicbook?,
    private val onComicbookMovedAction: ((Comicbook) -> Unit)?
) : PositionTracker.PositionHandler {

    override fun onPageChanged(page: Int, info: PositionTracker.PositionHandler.Info) {
        if (info.isConfirmed && !info.isLaunchPage) {
            // A null comicbook, a null card or any state other than PENDING skips the change.
            getComicbookFunc.invoke()?.let { comicbook ->
                if (comicbook.card?.state == ICard.State.PENDING) {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(
                            priority,
                            "MoveToInProgressHandler",
                            "handle(): set comicbook state to ${ICard.State.IN_PROGRESS}, page = $page",
                            null
                        )
                    }
                    // Failures are ignored; the callback runs only on success.
                    changeComicbookStateUsecase.execute(
                        comicbook = comicbook,
                        state = ICard.State.IN_PROGRESS
                    ).subscribe(
                        { onComicbookMovedAction?.invoke(it) },
                        { ignore() }
                    )
                }
            }
        }
    }

    companion object
}
