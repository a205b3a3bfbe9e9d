/*
 * Saves reading progress for the current comicbook on every confirmed page change and records the
 * last page sent in a companion field that getSavedPage reads. The pending save is held in
 * saveProgressDisposable, and both a new save and release go through disposableDelegate. A
 * confirmed last page shown as a preview is not saved when the subscription manager reports no
 * access.
 */
package com.lanvivan.app.comics.tracker

import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.usecase.comicbook.SaveComicbookProgressUseCase
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.reader.comics.feature.tracking.PositionTracker
import io.reactivex.disposables.Disposable

class SaveProgressHandler(
    private val saveComicbookProgressUsecase: SaveComicbookProgressUseCase,
    private val subscriptionManager: SubscriptionManager,
    private val getComicbookFunc: () -> Comicbook?,
    private val onProgressSavedAction: ((Comicbook) -> Unit)?
) : PositionTracker.PositionHandler {

    /**
     * Companion state is shared by every handler instance in the process, so it holds only the
     * most recent save across all comicbooks.
     */
    companion object {
        // Uuid and page of the last progress sent for saving
        private var lastSaved: Pair<String, Int>? = null

        /**
         * Returns the page only when the recorded uuid matches; for example, a record for id a at
         * page 7 gives 7 for a and null for any other id.
         */
        fun getSavedPage(comicbookId: String): Int? = lastSaved?.takeIf { it.first == comicbookId }?.second
    }

    private var saveProgressDisposable: Disposable? by disposableDelegate()

    override fun onPageChanged(page: Int, info: PositionTracker.PositionHandler.Info) {
        getComicbookFunc.invoke()?.let { comicbook ->
            if (info.isConfirmed) {
                if (info.isLastPage && info.isPreview && !subscriptionManager.hasAccessTo(comicbook)) {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(
                            priority,
                            "SaveProgressHandler",
                            "handle(): do not save the preview end if subscription is expired",
                            null
                        )
                    }
                    return
                }

                // Recorded before the save runs, so getSavedPage reports this page even if the
                // save later fails.
                lastSaved = comicbook.uuid to page

                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "SaveProgressHandler", "handle(): save progress ($page)", null)
                }

                // Errors are logged with the uuid and page but not retried.
                saveProgressDisposable = saveComicbookProgressUsecase.execute(
                    comicbook,
                    page
                ).subscribe(
                    { onProgressSavedAction?.invoke(it) },
                    { throwable ->
                        val errorPriority = Logger.Priority.ERROR
                        if (errorPriority >= Logger.minPriority) {
                            Logger.log(
                                errorPriority,
                                "SaveProgressHandler",
                                "handle(): comicbookUuid: ${comicbook.uuid}, progress = $page",
                                throwable
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Clears the held save disposable through the delegate.
     */
    override fun release() {
        saveProgressDisposable = null
    }
}
