/*
 * Saves the reader's position once it settles. Confirmed page changes become Viewing values in a
 * subject, and a two-second debounce passes on only the last one to the save use case. The
 * subscription starts at construction, so release must be called to stop saving.
 */
package com.lanvivan.app.comics.tracker

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Viewing
import com.lanvivan.domain.usecase.comicbook.SaveViewingUsecase
import com.lanvivan.reader.comics.feature.tracking.PositionTracker
import rx.Subscription
import rx.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class SaveViewingHandler(
    private val saveViewingUsecase: SaveViewingUsecase,
    private val getComicbookFunc: () -> Comicbook?
) : PositionTracker.PositionHandler {

    private val positionSubject = PublishSubject.create<Viewing>()
    private val subscription: Subscription

    init {
        // A page reached within two seconds of the previous one replaces it, so flipping quickly
        // through pages 3, 4 and 5 saves only page 5.
        subscription = positionSubject
                .debounce(2, TimeUnit.SECONDS)
                .subscribe {
                    val priority = Logger.Priority.VERBOSE
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "SaveViewingHandler", "save viewing $it", null)
                    }
                    // Save errors are completed quietly, so one failed save does not end the outer
                    // stream.
                    saveViewingUsecase.execute(it).onErrorComplete().subscribe()
                }
    }

    override fun onPageChanged(page: Int, info: PositionTracker.PositionHandler.Info) {
        if (info.isConfirmed) {
            // No Viewing is emitted when no comicbook is available.
            getComicbookFunc()?.let {
                positionSubject.onNext(Viewing.create(it, page, info.importUrn))
            }
        }
    }

    override fun release() {
        subscription.unsubscribe()
    }

    companion object
}
