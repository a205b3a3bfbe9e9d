/*
 * Marks a comicbook FINISHED and signals its end when the reader over-scrolls a confirmed last
 * page outside preview mode. onPageChanged pushes the comicbook into endSubject, either after the
 * state change succeeds or at once when it is already FINISHED. The subscription set up in init
 * then hands it to onComicbookEndAction, so both paths share the same throttle.
 */
package com.lanvivan.app.comics.tracker

import com.lanvivan.common.ignore
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.usecase.comicbook.ChangeComicbookStateUsecase
import com.lanvivan.reader.comics.feature.tracking.PositionTracker
import java.util.concurrent.TimeUnit
import rx.subjects.PublishSubject

class EndOfComicbookHandler(
    private val changeComicbookStateUsecase: ChangeComicbookStateUsecase,
    private val getComicbookFunc: () -> Comicbook?,
    private val onComicbookEndAction: (Comicbook) -> Unit
) : PositionTracker.PositionHandler {

    /**
     * Single funnel for both branches, so the throttle covers every end event whichever path
     * produced it.
     */
    private val endSubject = PublishSubject.create<Comicbook>()

    init {
        // Repeated end events within two seconds are dropped
        endSubject.throttleFirst(2L, TimeUnit.SECONDS)
            .subscribe { onComicbookEndAction(it) }
    }

    override fun onPageChanged(page: Int, info: PositionTracker.PositionHandler.Info) {
        // All four flags must hold; for example, a confirmed last page without over-scroll does
        // nothing.
        if (info.isLastPage && info.isOverScroll && info.isConfirmed && !info.isPreview) {
            getComicbookFunc.invoke()?.let { comicbook ->
                if (comicbook.card?.state != ICard.State.FINISHED) {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(
                            priority,
                            "EndOfComicbookHandler",
                            "handle(): set comicbook state to ${ICard.State.FINISHED} and show end of comicbook",
                            null
                        )
                    }

                    // runDownloaderOnChangeState is passed as false; a failed change is ignored,
                    // so no end event is emitted for it.
                    changeComicbookStateUsecase.execute(
                        comicbook = comicbook,
                        state = ICard.State.FINISHED,
                        runDownloaderOnChangeState = false
                    ).subscribe(
                        { endSubject.onNext(it) },
                        { ignore() }
                    )
                } else {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "EndOfComicbookHandler", "handle(): show end of comicbook", null)
                    }

                    // Already FINISHED: the state change is skipped and the end is emitted
                    // directly, still subject to the throttle.
                    endSubject.onNext(comicbook)
                }
            }
        }
    }

    companion object
}
