/*
 * Backs in-book search and the download control for one book, or for its serial when one is given.
 * Submitted queries are debounced, deduplicated and run through the search manager, and results
 * gather into SearchState values on searchStates, with a newer query cancelling the older search.
 * Download start and stop requests go through a relay that checks the notifier's current progress,
 * adding a book that isn't readable to the library before downloading it. downloadProgress shows a
 * fixed placeholder while a request runs, then the notifier's progress. Both pipelines are
 * subscribed in init and disposed in onCleared.
 */
package com.lanvivan.app.reader.search

import androidx.lifecycle.ViewModel
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.domain.usecase.serial.AddEpisodeWithSerialUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.reader.book.feature.search.SearchManager
import com.lanvivan.reader.book.feature.search.SearchResult
import com.lanvivan.common.rx.interop.toV2
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import rx.Single

/**
 * book and serial are vars because a successful library add in startDownloadCompletable replaces
 * them, so later requests use the added copies.
 */
class SearchViewModel @AssistedInject constructor(
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val addEpisodeWithSerialUsecase: AddEpisodeWithSerialUsecase,
    private val isFullyDownloadedUsecase: IsFullyDownloadedUsecase,
    private val downloadUsecase: DownloadUsecase,
    @Assisted("book") private var book: Book,
    @Assisted("serial") private var serial: Book?,
    @Assisted private val searchManager: SearchManager,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("book") book: Book,
            @Assisted("serial") serial: Book?,
            searchManager: SearchManager,
        ): SearchViewModel
    }

    private enum class DownloadRequestState {
        START, STOP,
    }

    /**
     * Search carries the partial list while results are still arriving, and Complete carries the
     * list once the search ends or fails.
     */
    sealed class SearchState {
        abstract val list: List<SearchResult>

        data class Search(override val list: List<SearchResult>) : SearchState()
        data class Complete(override val list: List<SearchResult>) : SearchState()
    }

    private val disposables = CompositeDisposable()

    private val queryRelay = PublishRelay.create<String>()
    /**
     * Seeded with an empty Complete, so a new subscriber sees an idle, empty state at once.
     */
    private val searchStateRelay = BehaviorRelay.createDefault<SearchState>(SearchState.Complete(emptyList()))
    val searchStates = searchStateRelay.toFlowable(BackpressureStrategy.LATEST)

    /**
     * The START default is replayed when subscribeDownloadRequests subscribes in init, so creating
     * the ViewModel already makes one start request.
     */
    private val downloadRequestRelay = BehaviorRelay.createDefault(DownloadRequestState.START)
    /**
     * Starts true so downloadProgress shows the placeholder until that first request completes and
     * sets it false.
     */
    private val downloadInProgressRelay = BehaviorRelay.createDefault(true)
    private val notifierProgress = DownloadStatusNotifier.observeFlowable(serial ?: book).map { it.progress }
    val downloadProgress = downloadInProgressRelay.toFlowable(BackpressureStrategy.LATEST)
        .switchMap { downloadInProgress ->
            if (downloadInProgress) {
                // Indeterminate progress while a request is being processed
                Flowable.just(1_000_000)
            } else {
                // Leading -1 values are dropped. If no value arrives within 5 seconds of
                // subscribing or of the previous value, the timeout error switches to a single
                // fully-downloaded check.
                notifierProgress
                    .skipWhile { it == -1 }
                    .timeout(5, TimeUnit.SECONDS)
                    .onErrorResumeNext(isDownloadedFlowable())
            }
        }
        .distinctUntilChanged()
        .subscribeOn(Schedulers.computation())
        .also {
            // Keeps one published subscription alive until disposables is disposed. disposables is
            // declared above this line, so it already exists here. The val itself stays the
            // unpublished chain, so each outside subscriber gets its own subscription.
            disposables += it.publish(1).connect()
        }

    private fun addBookToLibrary(book: Book): Single<Pair<Book, Book?>> =
        addToLibraryUsecase.execute(book).map { Pair(it, null) }

    /**
     * When the episode is readable and a serial is known, only the serial is added and the episode
     * is kept as given. Otherwise the combined add returns a list: the entry with the episode's
     * uuid is taken, falling back to the original, along with the last serial in the list, or
     * null.
     */
    private fun addEpisodeToLibrary(book: Book, serial: Book?): Single<Pair<Book, Book?>> {
        return if (book.isReadable && serial != null) {
            addToLibraryUsecase.execute(serial).map { addedSerial ->
                Pair(book, addedSerial)
            }
        } else {
            addEpisodeWithSerialUsecase.addToLibrary(book, serial).map { bookList ->
                Pair(
                    bookList.firstOrNull { it.uuid == book.uuid } ?: book,
                    bookList.lastOrNull { it.isSerial },
                )
            }
        }
    }

    /**
     * Returns 100 when fully downloaded and -1 otherwise. Errors also give -1, so the progress
     * stream recovers instead of failing.
     */
    private fun isDownloadedFlowable(): Flowable<Int> =
        Flowable.fromCallable { if (isFullyDownloadedUsecase.isFullyDownloaded(serial ?: book)) 100 else -1 }
            .onErrorReturn { -1 }
            .subscribeOn(Schedulers.io())

    private fun startDownloadCompletable(book: Book, serial: Book?): Completable {
        // A readable target downloads directly. Otherwise the book is added to the library first
        // and the stored book and serial are updated before the download starts.
        val downloadCompletable: Completable = (serial ?: book).let { target ->
            if (target.isReadable) {
                Completable.fromAction {
                    downloadUsecase.startDownload(
                        target,
                        Preferences.bookOffline.downloadOverCellular,
                    )
                }
            } else {
                val addToLibrary = if (book.isSerialEpisode) addEpisodeToLibrary(book, serial) else addBookToLibrary(book)
                addToLibrary.toV2()
                    .doOnSuccess { (added, existed) ->
                        ChangesNotifier.publish(added, ChangeType.EDITED, this)
                        this.book = added
                        // The serial is kept only when the returned serial has the same uuid as
                        // the current one. When both are null, the null result is kept as well.
                        this.serial = if (serial?.uuid == existed?.uuid) existed else null
                    }
                    .doOnError { e ->
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, TAG, "add to library error: $e", null)
                        }
                    }
                    .flatMapCompletable { (book, existedBook) ->
                        Completable.fromAction {
                            if (!Preferences.bookOffline.downloadPending) {
                                downloadUsecase.startDownload(
                                    existedBook ?: book,
                                    Preferences.bookOffline.downloadOverCellular,
                                )
                            }
                        }
                    }
            }
        }
        // Marks a request as running only when subscribed. It is set false again in
        // subscribeDownloadRequests after the request completes.
        return downloadCompletable.doOnSubscribe { downloadInProgressRelay.accept(true) }
    }

    private fun removeDownload(book: Book, serial: Book?): Completable =
        Completable.fromAction { downloadUsecase.downloadBook(serial ?: book) }

    /**
     * switchMapCompletable disposes an in-flight request when a newer one arrives. Each request
     * reads the first notifier value. START acts only when isValueNotAProgress accepts that value,
     * while STOP always acts. onErrorComplete keeps one failure from ending the request stream.
     */
    private fun subscribeDownloadRequests() {
        disposables += downloadRequestRelay
            .switchMapCompletable { request ->
                notifierProgress.firstElement().flatMapCompletable { currentProgress ->
                    when {
                        request == DownloadRequestState.START && DownloadStatusNotifier.isValueNotAProgress(currentProgress) ->
                            startDownloadCompletable(book, serial)
                        request == DownloadRequestState.STOP -> removeDownload(book, serial)
                        else -> Completable.complete()
                    }
                }.onErrorComplete().doOnComplete {
                    downloadInProgressRelay.accept(false)
                }
            }
            .subscribe()
    }

    private fun subscribeOnSearchResults() {
        // With a 300 ms debounce, typing "ab" and then "abc" within that time searches only "abc".
        // distinctUntilChanged skips a repeat of the previous query.
        val disposable = queryRelay.debounce(DEBOUNCE_INTERVAL, TimeUnit.MILLISECONDS)
            .toFlowable(BackpressureStrategy.LATEST)
            .distinctUntilChanged()
            .switchMapDelayError { query ->
                searchManager.search(query)
                    .scan(emptyList<SearchResult>()) { res, item -> res + item }
                    .doOnNext { searchStateRelay.accept(SearchState.Search(it)) }
                    .doOnComplete { searchStateRelay.accept(SearchState.Complete(searchStateRelay.value?.list ?: emptyList())) }
                    .doOnError { e ->
                        searchStateRelay.accept(SearchState.Complete(emptyList()))
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, TAG, "subscribeOnSearchResults()", e)
                        }
                    }
            }
            .subscribe()
        disposables += disposable
    }

    fun requestDownload() = downloadRequestRelay.accept(DownloadRequestState.START)

    fun submitQuery(query: String) {
        queryRelay.accept(query)
    }

    fun requestStop() = downloadRequestRelay.accept(DownloadRequestState.STOP)

    /**
     * Disposes the search and request subscriptions and the published progress connection.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    companion object {
        private const val DEBOUNCE_INTERVAL = 300L
        private const val TAG = "SearchViewModel"
    }

    /**
     * Placed after all property initializers, so the relays and disposables exist before the
     * subscriptions start.
     */
    init {
        subscribeDownloadRequests()
        subscribeOnSearchResults()
    }
}
