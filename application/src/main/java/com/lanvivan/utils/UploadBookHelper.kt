/*
 * Resolves a batch of content URIs to local files, keeps the ones named like books, uploads each
 * through the use case and reports progress as UploadEvent values. onUploadBooks resolves the
 * files on the io scheduler. It then sends a ready count on the main thread, starts each upload
 * and gathers one boolean per file into a final tally. All events go through a single
 * BehaviorRelay that is exposed as a Flowable. onDestroy disposes the pipelines added so far.
 */
package com.lanvivan.utils

import android.content.ContentResolver
import android.net.Uri
import com.lanvivan.common.addDisposable
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toCompletableV2
import com.lanvivan.data.utils.UnprocessableFileException
import com.lanvivan.domain.usecase.book.UploadBookUsecase
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import javax.inject.Inject

class UploadBookHelper @Inject constructor(
    private val uploadBookUsecase: UploadBookUsecase
) {
    sealed class UploadEvent {
        class ShowBookUploadedTotalEvent(val successfullyUploadedCount: Int, val totalCount: Int) :
            UploadEvent()
        class ShowBookUploadErrorEvent(val fileName: String) : UploadEvent()
        class ShowFileIsCorruptedEvent(val fileName: String) : UploadEvent()
        class ShowBooksReadyForUpload(val validBooksCount: Int, val totalBooksCount: Int) : UploadEvent()
        object ShowError : UploadEvent()
    }

    private val disposables = CompositeDisposable()
    /**
     * A new subscriber first receives the most recent event. A relay never terminates, so failures
     * reach the UI only as events.
     */
    private val eventRelay = BehaviorRelay.create<UploadEvent>()

    /**
     * With LATEST, a slow consumer sees only the newest pending event and may miss intermediate
     * ones.
     */
    val uploadEventFlowable: Flowable<UploadEvent> = eventRelay.toFlowable(BackpressureStrategy.LATEST)

    fun onUploadBooks(uris: List<Uri>, contentResolver: ContentResolver) {
        // getFilesFromUris runs on subscription, on the scheduler given by subscribeOn.
        val disposable = Observable.fromCallable { getFilesFromUris(uris, contentResolver) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Counts the files that resolved and passed the name filter. For example, three
                // URIs where one fails to resolve and one is a .pdf give 1 of 3.
                sendEvent(
                    UploadEvent.ShowBooksReadyForUpload(
                        validBooksCount = it.size,
                        totalBooksCount = uris.size
                    )
                )
            }
            .flatMap { files -> Observable.fromIterable(files).flatMapSingle { uploadFile(it) } }
            .toList()
            .subscribe(::countSuccessResults)

        // Disposing the composite in onDestroy cancels this pipeline if it is still running.
        disposables.addDisposable(disposable)
    }

    private fun sendEvent(event: UploadEvent) {
        eventRelay.accept(event)
    }

    private fun getFilesFromUris(uris: List<Uri>, contentResolver: ContentResolver): List<File> {
        val films = mutableListOf<File>()
        for (uri in uris) {
            val photoFile: File? = try {
                FileContentResolverUtils(contentResolver).fileFromUri(uri)
            } catch (e: IOException) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, TAG, "Error get file from uri: $uri", e)
                }
                // This runs inside fromCallable, before observeOn, so the event is emitted on the
                // io thread.
                sendEvent(UploadEvent.ShowError)
                null
            }
            if (photoFile != null) {
                films.add(photoFile)
            }
        }
        // Filtering happens only after resolving, so files that are not books are still resolved
        // first.
        return films.filter { isBookFile(it) }
    }

    private fun uploadFile(file: File): Single<Boolean> {
        return uploadBookUsecase.uploadFile(true, file)
            .toCompletableV2()
            .doOnError { th ->
                if (th is UnprocessableFileException) {
                    sendEvent(UploadEvent.ShowFileIsCorruptedEvent(file.name))
                } else {
                    sendEvent(UploadEvent.ShowBookUploadErrorEvent(file.name))
                }
            }
            .doOnComplete {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, TAG, "Book is uploaded, ${file.name}", null)
                }
            }
            .toSingle { true }
            .onErrorReturn { false }
    }

    fun onDestroy() {
        disposables.dispose()
    }

    private fun countSuccessResults(resultsList: List<Boolean>) {
        val totalCount = resultsList.size
        val successfullyUploadedCount = resultsList.filter { it }.size
        // The summary is sent only for batches of more than one file. For example, [true, false,
        // true] reports 2 of 3, while an empty or single-item list sends nothing.
        if (totalCount > 1) {
            sendEvent(
                UploadEvent.ShowBookUploadedTotalEvent(
                    successfullyUploadedCount = successfullyUploadedCount,
                    totalCount = totalCount
                )
            )
        }
    }

    companion object {
        private const val TAG = "UploadBookHelper"
        private const val FB2 = ".fb2"
        private const val FB2_ZIP = ".fb2.zip"
        private const val EPUB = ".epub"

        private fun isBookFile(file: File): Boolean {
            val fileName = file.name
            // endsWith is case-sensitive, so "Book.EPUB" is rejected.
            return fileName.endsWith(FB2) || fileName.endsWith(FB2_ZIP) || fileName.endsWith(EPUB)
        }
    }
}
