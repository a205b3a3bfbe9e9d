/*
 * Starts comic book clean-up scheduling off the caller's thread and logs success or failure
 * through Logger.
 */
package com.lanvivan.worker

import com.lanvivan.common.logger.Logger
import com.lanvivan.downloader.comics.DownloadedComicbooksCleanUpWorker
import rx.Completable
import rx.schedulers.Schedulers

object CleanUpWorkManager {

    fun scheduleCleanUp() {
        // Subscribing at once runs the action on the io scheduler, so the call returns without
        // waiting, and the subscription is not kept for cancelling.
        Completable.fromAction {
            cleanUpComicbooks()
        }.subscribeOn(Schedulers.io())
            .subscribe(
                { logCompleted() },
                {
                    val logger = Logger.instance
                    val priority = Logger.Priority.WARNING
                    // Checking minPriority first skips building the message when warnings are
                    // filtered out.
                    if (priority >= logger.minPriority) {
                        logger.log(priority, "CleanUpWorkerManager", "scheduleCleanUp(): onError: ${it.message}", null)
                    }
                }
            )
    }

    private fun cleanUpComicbooks() {
        DownloadedComicbooksCleanUpWorker.schedule()
    }

    private fun logCompleted() {
        val logger = Logger.instance
        val priority = Logger.Priority.DEBUG
        if (priority >= logger.minPriority) {
            logger.log(priority, "CleanUpWorkerManager", "scheduleCleanUp(): onCompleted", null)
        }
    }
}
