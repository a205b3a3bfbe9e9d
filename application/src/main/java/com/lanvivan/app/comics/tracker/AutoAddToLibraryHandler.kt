/*
 * Adds a comicbook that is not readable to the library as IN_PROGRESS after enough confirmed
 * non-launch page changes. Each call reads the current comicbook through getComicbookFunc, and the
 * handler disables itself for good once it sees a readable comicbook or fires the add.
 */
package com.lanvivan.app.comics.tracker

import com.lanvivan.common.ignore
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.reader.comics.feature.tracking.PositionTracker

class AutoAddToLibraryHandler(
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val getComicbookFunc: () -> Comicbook?,
    private val onComicbookAddedAction: ((Comicbook) -> Unit)?
) : PositionTracker.PositionHandler {

    /**
     * Counts qualifying calls and is never reset, so returning to an earlier page counts again.
     */
    private var pageCount: Int = 0
    /**
     * When false every later call does nothing, so the add fires at most once per handler.
     */
    private var enabled: Boolean = true

    override fun onPageChanged(page: Int, info: PositionTracker.PositionHandler.Info) {
        if (this.enabled && info.isConfirmed && !info.isLaunchPage) {
            getComicbookFunc.invoke()?.let { comicbook ->
                if (comicbook.isReadable) {
                    enabled = false
                } else {
                    // The comicbook is added to the library once more than three pages were confirmed
                    if (++pageCount > 3) {
                        // The fourth qualifying call makes pageCount 4 and triggers the add;
                        // disabling first stops later calls from repeating it while the add is
                        // still running.
                        enabled = false
                        val priority = Logger.Priority.DEBUG
                        if (priority >= Logger.minPriority) {
                            Logger.log(
                                priority,
                                "AutoAddToLibraryHandler",
                                "handle(): add to library with state ${ICard.State.IN_PROGRESS}",
                                null
                            )
                        }
                        // Errors are swallowed; onComicbookAddedAction only runs on success, with
                        // the emitted comicbook.
                        addToLibraryUsecase.execute(
                            comicbook,
                            ICard.State.IN_PROGRESS
                        ).subscribe(
                            { onComicbookAddedAction?.invoke(it) },
                            { ignore() }
                        )
                    }
                }
            }
        }
    }

    companion object
}
