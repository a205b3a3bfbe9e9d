/*
 * Downloads the content file of one book for a download task and reports its progress. download
 * checks that it runs off the main thread, that the book is not already complete and that storage
 * is available, then hands off to downloadBook. downloadBook opens a stream from the book's
 * content endpoint and copies it into a buffered output wrapped with encrypt(context), while a
 * progress listener scales progress into 0–95%. That listener stops the work when the thread is
 * interrupted or the network no longer suits the task options. Failures are logged and mapped to
 * network or storage exceptions, and isDownloadable decides which tasks qualify.
 */
package com.lanvivan.downloader.book

import android.content.Context
import com.lanvivan.app.Lanvivan
import com.lanvivan.common.android.Looper
import com.lanvivan.common.android.assertBackgroundThread
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.utils.encrypt
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.usecase.book.BookFilesUsecase
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.downloader.base.core.ITaskDownloader
import com.lanvivan.downloader.base.exception.DownloaderException
import com.lanvivan.downloader.base.file.IProgressFileDownloader
import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper
import com.lanvivan.downloader.base.utils.roundDouble
import com.lanvivan.downloader.base.utils.throwIfNotEnoughSpace
import com.lanvivan.utils.throwIfNetworkIsNotAppropriateFor
import com.lanvivan.utils.tryMapToNetworkError
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class BookTaskDownloader(
    private val context: Context,
    private val fileDownloader: IProgressFileDownloader,
    private val subscriptionManager: SubscriptionManager,
    private val bookFilesUsecase: BookFilesUsecase,
    private val storageAvailabilityHelper: IStorageAvailabilityHelper,
    private val looper: Looper
) : ITaskDownloader<Book> {

    companion object {
        private const val TAG = "BookTaskDownloader"
    }

    /**
     * Builds the content URL from the base URL and the book UUID; the same string keys the
     * progress listener added and removed in downloadBook.
     */
    private val endpointProvider: (Book) -> String = {
        Lanvivan.getBaseUrl() + "api/v5/books/${it.uuid}/content/v4"
    }

    override fun download(task: Task<Book>, onProgressChanged: (Progress) -> Unit): File {
        // Every step after this blocks on network or file I/O, so it must not run on the main
        // thread.
        looper.assertBackgroundThread()
        // Throws a NullPointerException if the task carries no book, before any other check runs.
        val book = task.data.value!!
        if (bookFilesUsecase.isFullyDownloaded(book)) {
            throw DownloaderException.TaskAlreadyFinishedException()
        }
        if (storageAvailabilityHelper.isStorageAvailable().not()) {
            throw DownloaderException.StorageUnavailableException()
        }
        // A mismatch is only logged; the URL and file name are still taken from the book, not from
        // task.data.uuid.
        if (task.data.uuid != book.uuid) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "downloadTask(task = $task): data and book UUIDs differ", null)
            }
        }
        return try {
            downloadBook(task, book, onProgressChanged)
        } catch (ex: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "downloadTask(): error task $task", ex)
            }
            // tryMapToNetworkError returns a replacement exception or null; on null the original
            // throwable is rethrown unchanged.
            throw tryMapToNetworkError(context, ex) ?: ex
        }
    }

    private fun downloadBook(
        task: Task<Book>,
        book: Book,
        onProgressChanged: (Progress) -> Unit
    ): File {
        // Holds the last value forwarded, so repeated equal values reach onProgressChanged only
        // once.
        var lastProgressPercents = 0.0
        val onProgress: (Progress) -> Unit = {
            if (Thread.currentThread().isInterrupted) {
                throw InterruptedException()
            }
            context.throwIfNetworkIsNotAppropriateFor(task.options)
            // The last 5% are reported only once the file has been written completely
            val progress = (it.value * 0.95).roundDouble(1)
            if (lastProgressPercents != progress) {
                onProgressChanged(Progress(progress))
            }
            lastProgressPercents = progress
        }
        // Checked once up front so an unsuitable network fails before the file or stream is
        // touched.
        context.throwIfNetworkIsNotAppropriateFor(task.options)
        val file = bookFilesUsecase.bookFile(book)
        val debugPriority = Logger.Priority.DEBUG
        if (debugPriority >= Logger.minPriority) {
            Logger.log(debugPriority, TAG, "download(): start loading, bookUuid = ${book.uuid} -> $file", null)
        }
        // The free-space check runs only when the card and its sizeBytes are both non-null;
        // otherwise it is skipped.
        book.card?.sizeBytes?.let { file.parentFile.throwIfNotEnoughSpace(it) }
        val url = endpointProvider(book)
        // openStream sits outside the try, so if it fails no listener is registered and nothing
        // needs cleanup.
        val stream = fileDownloader.openStream(url)
        var resultStream: OutputStream? = null
        fileDownloader.addOnProgressListener(url, onProgress)
        try {
            file.createNewFile()
            try {
                resultStream = FileOutputStream(file).encrypt(context)
                    .buffered()
                stream.copyTo(resultStream)
                resultStream.close()
            } catch (ex: Exception) {
                // Any failure while writing removes the partly written file before the exception
                // propagates.
                file.delete()
                throw ex
            }
        } catch (ex: Throwable) {
            // Also catches errors from createNewFile; errors the helper classifies as storage
            // errors become StorageUnavailableException, all others pass through.
            throw if (storageAvailabilityHelper.isStorageError(ex)) {
                DownloaderException.StorageUnavailableException()
            } else {
                ex
            }
        } finally {
            // Runs on success and failure alike; the nested finally closes the input stream even
            // if closing the output throws.
            fileDownloader.removeOnProgressListener(url)
            try {
                resultStream?.close()
            } finally {
                stream.close()
            }
        }
        onProgressChanged(Progress(1.0))
        return file
    }

    /**
     * True only for published books that the subscription can access, that are not fully
     * downloaded and whose sourceType is not "serial".
     */
    override fun isDownloadable(task: Task<Book>): Boolean {
        val book = task.data.value!!
        return book.isPublished &&
            subscriptionManager.hasAccessTo(book) &&
            !bookFilesUsecase.isFullyDownloaded(book) &&
            book.sourceType != "serial"
    }
}
