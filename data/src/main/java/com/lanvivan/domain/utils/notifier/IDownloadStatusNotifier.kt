package com.lanvivan.domain.utils.notifier

import com.lanvivan.domain.model.DownloaderBook

/**
 *  Invokes callbacks for notifying with [DownloaderBook] status changes (started, ended w/ error, progress)
 */
interface IDownloadStatusNotifier {
    data class Status(val progress: Int, val error: Throwable? = null) {
        companion object {
            /**
             * Progress of -1 with no error is the fallback status, before any progress value is
             * reported.
             */
            val DEFAULT = Status(-1)
        }
    }

    fun onStarted(book: DownloaderBook)

    fun onError(book: DownloaderBook, error: Throwable)

    fun onProgress(book: DownloaderBook, progress: Int)

    fun onCompleted(book: DownloaderBook)
}
