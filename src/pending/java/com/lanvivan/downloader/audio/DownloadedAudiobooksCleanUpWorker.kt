/*
 * Periodic background job that hands the downloaded-audiobook clean-up use case to the shared
 * clean-up worker base through cleanUpAction. schedule registers the job with WorkManager under a
 * unique name, using the base class's interval.
 */
package com.lanvivan.downloader.audio

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanvivan.app.Lanvivan
import com.lanvivan.domain.usecase.audiobook.CleanUpDownloadedAudiobooksUsecase
import com.lanvivan.downloader.base.clean.DownloaderCleanUpWorker
import java.util.concurrent.TimeUnit

class DownloadedAudiobooksCleanUpWorker(appContext: Context, workerParams: WorkerParameters) :
    DownloaderCleanUpWorker(appContext, workerParams, "DownloadedAudiobooksCleanUpWorker") {

    /**
     * Resolved once per worker instance from the application component, at the time WorkManager
     * constructs the worker.
     */
    private val cleanUpUseCase = Lanvivan.get(appContext).appComponent.cleanUpDownloadedAudiobooksUsecase()

    override fun cleanUpAction(): CleanUpDownloadedAudiobooksUsecase {
        return cleanUpUseCase
    }

    companion object {

        fun schedule() {
            val cleanUpWorkRequest = PeriodicWorkRequest
                .Builder(DownloadedAudiobooksCleanUpWorker::class.java, DownloaderCleanUpWorker.cleanUpInterval(), TimeUnit.MILLISECONDS)
                .build()
            // REPLACE with a fixed name means each schedule() call swaps any existing request for
            // the new one, so repeated calls never queue duplicates.
            WorkManager.getInstance().enqueueUniquePeriodicWork(
                "DownloadedAudiobooksCleanUpWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                cleanUpWorkRequest
            )
        }
    }
}
