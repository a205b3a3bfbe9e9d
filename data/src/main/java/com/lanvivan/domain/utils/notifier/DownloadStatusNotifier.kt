/*
 * Tracks download progress for books as Status values that callers can observe or read once. For a
 * DownloaderBook it keeps one BehaviorSubject per book, which the downloader callbacks
 * (onProgress, onStarted, onCompleted, onError) feed. For an Audiobook it builds status on demand
 * from IAudio2DownloadTracker progress combined with its error stream. Readers get the status as
 * an RxJava 1 Observable, an RxJava 2 Flowable or a blocking snapshot. Both lateinit dependencies
 * must be set before a status is read or the initial check runs.
 */
package com.lanvivan.domain.utils.notifier

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toObservableV1
import com.lanvivan.common.rx.interop.toObservableV2
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.DownloaderBook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.domain.utils.notifier.IDownloadStatusNotifier.Status
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlin.reflect.KClass
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.asObservable
import rx.Observable
import rx.subjects.BehaviorSubject

object DownloadStatusNotifier : IDownloadStatusNotifier {

    /**
     * The outer key is the book's runtime class and the inner key its uuid, so two book types with
     * the same uuid get separate subjects; entries are never removed.
     */
    private val subjectsByClass = HashMap<KClass<*>, HashMap<String, BehaviorSubject<Status>>>()

    lateinit var isFullyDownloadedUsecase: IsFullyDownloadedUsecase
    lateinit var audio2DownloadTracker: IAudio2DownloadTracker

    /**
     * The result comes back asynchronously through onProgress: true gives 100, while false or any
     * error gives -1.
     */
    private fun runInitialCheckFor(book: DownloaderBook) {
        isFullyDownloadedUsecase.checkFullyDownloaded(book)
            .map { if (it) 100 else -1 }
            .onErrorReturn { -1 }
            .subscribe { progress -> onProgress(book, progress) }
    }

    // every error is followed by null, and the flow starts with null
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun audio2ErrorsFlow(): Flow<Throwable?> {
        // flatMapLatest emits each error and then null, so a combined status carries an error once
        // and then clears it. Starting with null lets combine emit before any error arrives.
        return audio2DownloadTracker.observeErrors()
            .flatMapLatest { flowOf(it, null) }
            .onStart { emit(null) }
    }

    private fun audio2StatusObservable(book: Audiobook): Observable<Status> {
        // combine emits only after both flows have produced a value. For example, progress 40 with
        // no error yields Status(40, null).
        val flowable = audio2DownloadTracker.observeProgress(book.uuid)
            .combine(audio2ErrorsFlow()) { progress, error -> Status(progress, error) }
            .asObservable()
            .toFlowable(BackpressureStrategy.LATEST)
        return flowable.toObservableV1()
    }

    @Synchronized
    fun resetStatusesForClass(kClass: KClass<*>) {
        // Only classes that already have subjects are affected; each subject gets Status(-1), even
        // if its value is already -1.
        subjectsByClass[kClass]?.values?.forEach { subject ->
            subject.onNext(Status(-1))
        }
    }

    @Synchronized
    override fun onProgress(book: DownloaderBook, progress: Int) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "DownloadStatusNotifier", "notify(): ${book.uuid}, progress = ${progress}", null)
        }
        val subject = getOrCreateSubject(book, initialCheckIfNoValue = false)
        val currentProgressValue = subject.value?.progress

        // avoid re-triggering downstreams if the value is the same
        if (currentProgressValue == null || currentProgressValue != progress) {
            subject.onNext(Status(progress))
        }
    }

    override fun onCompleted(book: DownloaderBook) {
        // Routed through onProgress so the same logging and duplicate check apply.
        onProgress(book, 1000000)
    }

    override fun onStarted(book: DownloaderBook) {
        onProgress(book, -1)
    }

    @Synchronized
    override fun onError(book: DownloaderBook, error: Throwable) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "DownloadStatusNotifier", "notifyError(): ${book.uuid}, error: $error", null)
        }
        val subject = getOrCreateSubject(book, initialCheckIfNoValue = false)
        // The error status is followed straight away by an error-free -1, which matches the audio2
        // error shape. These calls skip the duplicate check in onProgress.
        subject.onNext(Status(-1, error))
        subject.onNext(Status(-1))
    }

    /**
     * Example: after subscribing, statuses 50 and then 100 pass only the 100 and emit true, while
     * a later -1 emits false.
     */
    fun downloadStateChangesForBook(book: IBook): Observable<Boolean> =
        observeStatuses(book)
            .skip(1) // skip the current status, only changes are of interest
            .map { it.progress }
            .filter(::isValueNotAProgress)
            .map { progress -> progress == 100 }

    /**
     * A DownloaderBook subject replays its latest value to each new subscriber. An Audiobook gets
     * a new combined stream on every call. Any other IBook throws.
     */
    fun observeStatuses(book: IBook): Observable<Status> =
        when (book) {
            is Audiobook -> audio2StatusObservable(book)
            is DownloaderBook -> getOrCreateSubject(book, initialCheckIfNoValue = true)
                .asObservable()
                .onBackpressureLatest()
            else -> throw NotImplementedError()
        }

    @Synchronized
    fun getOrCreateSubject(book: DownloaderBook, initialCheckIfNoValue: Boolean): BehaviorSubject<Status> {
        val subjectsById = subjectsByClass.getOrPut(book::class) { HashMap() }
        val subject = subjectsById.getOrPut(book.uuid) { BehaviorSubject.create() }
        // The check runs only while the subject is empty, so repeated observers don't start it
        // again. Callback paths pass false.
        if (subject.value == null && initialCheckIfNoValue) {
            runInitialCheckFor(book)
        }
        return subject
    }

    fun observeFlowable(book: IBook, strategy: BackpressureStrategy = BackpressureStrategy.LATEST): Flowable<Status> =
        observeStatuses(book)
            .toObservableV2()
            .toFlowable(strategy)

    fun isIntermediateProgress(progressValue: Int): Boolean =
        progressValue != 100 && progressValue != -1 && progressValue != 1000000

    fun isValueNotAProgress(value: Int): Boolean = value == 100 || value == -1

    /**
     * Gets the current progress value at the moment.
     */
    fun getCurrentProgress(book: IBook): Int? =
        when (book) {
            is Audiobook -> audio2DownloadTracker.getAudiobookProgress(book.uuid)
            is DownloaderBook -> getOrCreateSubject(book, initialCheckIfNoValue = true).value
                ?.progress
            else -> throw NotImplementedError()
        }

    fun lastRealProgress(book: IBook): Int =
        when (book) {
            is Audiobook -> runBlocking { audio2DownloadTracker.observeProgress(book.uuid).first() }
            is DownloaderBook -> {
                // first() blocks until the subject holds a value. For a new subject, that value is
                // the initial check's result.
                val resultProgress = getOrCreateSubject(book, initialCheckIfNoValue = true)
                    .toBlocking().first().progress
                resultProgress
            }
            else -> throw NotImplementedError()
        }
}
