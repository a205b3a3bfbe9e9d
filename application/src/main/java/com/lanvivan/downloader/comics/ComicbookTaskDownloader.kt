/*
 * Downloads every page image of a comicbook into its directory, then saves the book's metadata
 * file and returns that directory. download runs the precondition checks, loads the metadata and
 * hands off to downloadPages. downloadPages walks the pages in order, skips any image whose
 * generated file name already exists, and reports progress up to 0.99 before a final 1.0. Each
 * image is streamed through decryptImage with the book's key and written through the encrypt
 * wrapper. Failures are logged, run through the space and storage checks, and mapped to a network
 * error when tryMapToNetworkError yields one.
 */
package com.lanvivan.downloader.comics

import android.content.Context
import com.lanvivan.common.android.Looper
import com.lanvivan.common.android.assertBackgroundThread
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.utils.decryptImage
import com.lanvivan.data.utils.encrypt
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.EncryptionKey
import com.lanvivan.domain.model.reader.comics.ComicImage
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase
import com.lanvivan.domain.usecase.comicbook.ComicbookMetaUsecase
import com.lanvivan.domain.utils.FilenameGenerator
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.downloader.base.core.ITaskDownloader
import com.lanvivan.downloader.base.exception.DownloaderException
import com.lanvivan.downloader.base.file.IFileDownloader
import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper
import com.lanvivan.downloader.base.utils.throwIfNotEnoughSpace
import com.lanvivan.utils.throwIfNetworkIsNotAppropriateFor
import com.lanvivan.utils.tryMapToNetworkError
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class ComicbookTaskDownloader(
    private val context: Context,
    private val fileDownloader: IFileDownloader,
    private val fileNameGenerator: FilenameGenerator,
    private val subscriptionManager: SubscriptionManager,
    private val metaUsecase: ComicbookMetaUsecase,
    private val filesUsecase: ComicbookFilesUsecase,
    private val storageAvailabilityHelper: IStorageAvailabilityHelper,
    private val looper: Looper
) : ITaskDownloader<Comicbook> {

    override fun download(
        task: Task<Comicbook>,
        onProgressChanged: (Progress) -> Unit
    ): File {
        // Must run off the looper's thread, because the metadata load and the page copying below
        // block.
        looper.assertBackgroundThread()
        val comicbook = task.data.value as Comicbook

        // These two checks sit outside the try below, so their exceptions reach the caller
        // unchanged, without network-error mapping.
        if (filesUsecase.isFullyDownloaded(comicbook)) {
            throw DownloaderException.TaskAlreadyFinishedException()
        }

        if (!storageAvailabilityHelper.isStorageAvailable()) {
            throw DownloaderException.StorageUnavailableException()
        }

        // A UUID mismatch is only logged, and the download goes on with the comicbook value.
        if (task.data.uuid != comicbook.uuid) {
            if (Logger.Priority.ERROR >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.ERROR,
                    TAG,
                    "downloadTask(task = $task): data and comicbook UUIDs differ",
                    null
                )
            }
        }

        // Any later failure, including page errors from downloadPages, is logged. It is then
        // replaced by the mapped error when tryMapToNetworkError returns one, and otherwise
        // rethrown as is.
        return try {
            context.throwIfNetworkIsNotAppropriateFor(task.options)

            val metadata = metaUsecase.getComicbookMetaBlocking(comicbook, false)
            val directory = filesUsecase.getDirectory(comicbook)

            downloadPages(
                comicbook,
                task.options,
                metadata,
                directory,
                onProgressChanged
            ).also {
                if (Logger.Priority.INFO >= Logger.minPriority) {
                    Logger.log(Logger.Priority.INFO, TAG, "downloadTask(): complete task $task", null)
                }
            }
        } catch (e: Throwable) {
            if (Logger.Priority.ERROR >= Logger.minPriority) {
                Logger.log(Logger.Priority.ERROR, TAG, "downloadTask(): error task $task", e)
            }
            throw tryMapToNetworkError(context, e) ?: e
        }
    }

    /**
     * A task qualifies only when the book is published, the subscription grants access and the
     * book is not fully downloaded; the checks short-circuit in that order.
     */
    override fun isDownloadable(task: Task<Comicbook>): Boolean {
        val comicbook = task.data.value as Comicbook

        return comicbook.isPublished &&
                subscriptionManager.hasAccessTo(comicbook) &&
                !filesUsecase.isFullyDownloaded(comicbook)
    }

    private fun downloadPages(
        comicbook: Comicbook,
        options: Task.Options,
        comicbookMeta: ComicbookMetadata,
        comicbookDirectory: File,
        onProgressChanged: (Progress) -> Unit
    ): File {
        // Each page has two images (preview and content); the last 1% is left for saving the meta file
        val onePageProgressPercent = 0.99 / (comicbookMeta.pages.size * 2)
        // Worked example: with 10 pages, the step is 0.99 / 20 = 0.0495, so page 1 reports 0.0495
        // and then 0.099, and page 10 ends at 0.99. With no pages the division gives Infinity, but
        // the loop never runs, so only the meta file is saved and 1.0 is reported.
        var resultProgressPercent = 0.0
        // Running sum of the sizeBytes of images already handled, whether fetched now or found on
        // disk. It is passed with the book's total size to every space check.
        var totalBytesDownloaded = 0L

        comicbookMeta.pages.forEach { page ->
            try {

                // Interruption is checked once per page, before any image work, and the
                // InterruptedException then goes through the same catch block as other page
                // errors.
                if (Thread.currentThread().isInterrupted) {
                    throw InterruptedException()
                }

                var tempProgressPercent = 0.0

                // The network and space checks repeat before each image, so a change of connection
                // or a full disk stops the download between two images.
                if (!isImageDownloaded(page.preview, comicbookDirectory)) {
                    context.throwIfNetworkIsNotAppropriateFor(options)
                    comicbookDirectory.throwIfNotEnoughSpace(
                        comicbookMeta.sizeBytes,
                        totalBytesDownloaded
                    )

                    downloadImage(
                        page.preview,
                        comicbookMeta.encryptionKey,
                        comicbookDirectory,
                        storageAvailabilityHelper
                    )

                    tempProgressPercent =
                        (resultProgressPercent + onePageProgressPercent)
                            .coerceAtMost(0.99)

                    // The callback fires only when the value moved, so once the sum is capped at
                    // 0.99 further images report nothing.
                    if (resultProgressPercent != tempProgressPercent) {
                        onProgressChanged(Progress(tempProgressPercent))
                    }

                    if (Logger.Priority.INFO >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.INFO,
                            TAG,
                            "downloadComicbook(): page = ${page.position}, complete preview",
                            null
                        )
                    }

                } else {
                    // When the preview is already present, progress advances without a callback,
                    // and the next fetched image reports the accumulated value.
                    tempProgressPercent = (resultProgressPercent + onePageProgressPercent)
                        .coerceAtMost(0.99)

                    if (Logger.Priority.INFO >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.INFO,
                            TAG,
                            "downloadComicbook(): page = ${page.position}, already loaded preview",
                            null
                        )
                    }
                }

                totalBytesDownloaded += page.preview.sizeBytes

                if (!isImageDownloaded(page.content, comicbookDirectory)) {
                    context.throwIfNetworkIsNotAppropriateFor(options)
                    comicbookDirectory.throwIfNotEnoughSpace(
                        comicbookMeta.sizeBytes,
                        totalBytesDownloaded
                    )

                    downloadImage(
                        page.content,
                        comicbookMeta.encryptionKey,
                        comicbookDirectory,
                        storageAvailabilityHelper
                    )

                    resultProgressPercent = (tempProgressPercent + onePageProgressPercent)
                        .coerceAtMost(0.99)

                    if (tempProgressPercent != resultProgressPercent) {
                        onProgressChanged(Progress(resultProgressPercent))
                    }

                    if (Logger.Priority.INFO >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.INFO,
                            TAG,
                            "downloadComicbook(): page = ${page.position}, complete content",
                            null
                        )
                    }

                } else {
                    resultProgressPercent = (tempProgressPercent + onePageProgressPercent)
                        .coerceAtMost(0.99)

                    if (Logger.Priority.INFO >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.INFO,
                            TAG,
                            "downloadComicbook(): page = ${page.position}, already " +
                                    "loaded  content",
                            null
                        )
                    }
                }

                totalBytesDownloaded += page.content.sizeBytes

            } catch (e: Throwable) {
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.ERROR,
                        TAG,
                        "downloadComicbook(): error page = ${page.position}",
                        e
                    )
                }

                // Other errors may be replaced by whatever throwIfNotEnoughSpace throws given the
                // original; if it throws nothing, the original is rethrown.
                if (e !is DownloaderException.OutOfSpaceStorageException) {
                    comicbookDirectory.throwIfNotEnoughSpace(
                        comicbookMeta.sizeBytes,
                        totalBytesDownloaded,
                        e
                    )
                }
                // If the space check threw nothing, the original error leaves downloadPages, and
                // download logs it again and may map it.
                throw e
            }
        }

        // The metadata file is saved only after every page succeeded, which fills the last 1%. A
        // storage error here becomes StorageUnavailableException, and anything else is rethrown.
        try {
            metaUsecase.saveMetaFile(comicbook, comicbookMeta).toBlocking().value()
        } catch (e: Throwable) {
            if (storageAvailabilityHelper.isStorageError(e)) {
                throw DownloaderException.StorageUnavailableException()
            }
            throw e
        }

        // This is reported every time, even when all images were already present and no earlier
        // callback fired.
        onProgressChanged(Progress(1.0))
        return comicbookDirectory
    }

    /**
     * Writes one image into comicbookDirectory under the name fileNameGenerator gives its uri,
     * which is the same name isImageDownloaded looks for.
     */
    private fun downloadImage(
        comicImage: ComicImage,
        encryptionKey: EncryptionKey?,
        comicbookDirectory: File,
        storageAvailabilityHelper: IStorageAvailabilityHelper
    ): File {
        val filename = fileNameGenerator.generate(comicImage.uri)
        val file = File(comicbookDirectory, filename)

        // The stream is opened before the try, so a failure here leaves nothing to close or
        // delete.
        val bytesStream = fileDownloader.openStream(comicImage.uri)

        var outputStream: OutputStream? = null

        try {
            file.createNewFile()

            try {
                // Bytes pass from the source through decryptImage with the book's key (which may
                // be null), then through encrypt(context) and a buffer into the file.
                val stream = FileOutputStream(file)
                    .encrypt(context)
                    .buffered()

                outputStream = stream

                bytesStream
                    .decryptImage(encryptionKey)
                    .copyTo(stream)

                // Closing the buffered output flushes it, so a failed flush also deletes the file.
                outputStream = null
                stream.close()
            } catch (e: Exception) {
                // The partial file is removed so that isImageDownloaded does not count it as
                // complete on a later run.
                file.delete()
                throw e
            }

        } catch (e: Throwable) {
            // The helper decides which failures are storage errors; those surface as
            // StorageUnavailableException, and other errors keep their type.
            if (storageAvailabilityHelper.isStorageError(e)) {
                throw DownloaderException.StorageUnavailableException()
            }
            throw e
        } finally {
            // Closes the output if copying did not finish. The source stream is closed even if the
            // file could not be created.
            try {
                outputStream?.close()
            } finally {
                bytesStream.close()
            }
        }

        return file
    }

    /**
     * An image counts as downloaded when a file with its generated name exists; its size and
     * content are not checked.
     */
    private fun isImageDownloaded(comicImage: ComicImage, comicbookDirectory: File): Boolean {
        val url = comicImage.uri
        val filename = fileNameGenerator.generate(url)

        return File(comicbookDirectory, filename).exists()
    }

    companion object {

        private const val TAG = "ComicbookTaskDownloader"
    }
}
