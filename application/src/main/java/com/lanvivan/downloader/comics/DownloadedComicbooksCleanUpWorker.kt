/*
 * Periodic WorkManager job for downloaded comicbooks that reuses DownloaderCleanUpWorker. It
 * supplies only its name and the comicbook files usecase, and it schedules itself.
 */
package com.lanvivan.downloader.comics

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanvivan.app.Lanvivan
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase
import com.lanvivan.downloader.base.clean.DownloaderCleanUpWorker
import java.util.concurrent.TimeUnit

class DownloadedComicbooksCleanUpWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : DownloaderCleanUpWorker(
    appContext,
    workerParams,
    "DownloadedComicbooksCleanUpWorker"
) {

    /**
     * The usecase is resolved from the application component through applicationContext on every
     * call.
     */
    override fun getFilesUsecase(): ComicbookFilesUsecase =
        Lanvivan.from(applicationContext).applicationComponent
            .comicbookFiles()

    companion object {

        fun schedule() {
            val workRequest = PeriodicWorkRequest.Builder(
                DownloadedComicbooksCleanUpWorker::class.java,
                DownloaderCleanUpWorker.getRepeatInterval(),
                TimeUnit.MILLISECONDS
            ).build()

            // REPLACE under a fixed unique name means a repeated schedule call swaps out the
            // existing periodic request instead of adding a second one. The base class supplies
            // the interval in milliseconds.
            WorkManager.getInstance().enqueueUniquePeriodicWork(
                "DownloadedComicbooksCleanUpWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                workRequest
            )
        }
    }
}
