/*
 * Runs as a WorkManager Rx worker that asks the subclass's files use case to clear downloads, and
 * logs a debug line when the work is subscribed. Clean-up errors are swallowed, so the worker
 * always reports success. The RxJava 1 chain is converted to an RxJava 2 Single, as RxWorker
 * requires.
 */
package com.lanvivan.downloader.base.clean

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.usecase.mixedbooks.FilesUsecase
import com.lanvivan.common.rx.interop.toSingleV2
import io.reactivex.Single
import java.util.concurrent.TimeUnit

abstract class DownloaderCleanUpWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    val logTag: String
) : RxWorker(appContext, workerParams) {

    abstract fun getFilesUsecase(): FilesUsecase<*>

    override fun createWork(): Single<Result> {
        val work = getFilesUsecase()
            .clearDownloads()
            .doOnSubscribe {
                logTag?.let { tag ->
                    val priority = Logger.Priority.DEBUG
                    // The line is logged only when DEBUG reaches the logger's current minimum
                    // priority.
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, tag, "cleanUp()", null)
                    }
                }
            }
            .onErrorComplete()
            .toSingleDefault(Result.success())
        return work.toSingleV2()
    }

    companion object {

        /**
         * Two days, which is 172,800,000 ms; it is not read in this file.
         */
        val retentionMillis = TimeUnit.DAYS.toMillis(2)

        /**
         * Fifteen minutes, which is 900,000 ms.
         */
        private val periodMillis = TimeUnit.MINUTES.toMillis(15)

        /** How often the periodic clean-up runs, in milliseconds. */
        fun getRepeatInterval(): Long = periodMillis
    }
}
