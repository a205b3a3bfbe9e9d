/*
 * Routes download, cancel and removal requests for audiobooks, books and comic books to the right
 * backend. Audiobooks go to the audio download use case. Books and comic books go through a
 * Downloader bound to their own service, together with a matching files use case. A book's class
 * is mapped to a BookType, and the public methods branch on it. Most chains log a failure and then
 * complete, and several methods subscribe on their own and return nothing, so callers see no
 * error. Card-state changes in replaceBook decide, through the offline preferences, whether a
 * download starts eagerly or files are removed.
 */
package com.lanvivan.downloader

import android.content.Context

import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.doNothing
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.DownloaderBook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.repository.MixedBooksRepository.Subset
import com.lanvivan.domain.repository.SerialRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.audiobook.Audio2DownloadUsecase
import com.lanvivan.domain.usecase.audiobook.GetAudiobooksUsecase
import com.lanvivan.domain.usecase.book.BookFilesUsecase
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.mixedbooks.FilesUsecase
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.downloader.base.controller.Downloader
import com.lanvivan.downloader.base.controller.IDownloader
import com.lanvivan.downloader.base.controller.connection.ServiceConnector
import com.lanvivan.downloader.book.BookDownloaderService
import com.lanvivan.downloader.comics.ComicbookDownloaderService

import javax.inject.Inject
import javax.inject.Named

import kotlin.reflect.KClass

import kotlinx.coroutines.runBlocking

import rx.Completable
import rx.Scheduler
import rx.Single

/**
 * The one injected scheduler fills both scheduler slots of BaseUsecase, and the subscribeOn calls
 * below run work on it.
 */
class DownloadUsecaseImpl @Inject constructor(
    private val context: Context,
    private val getAudiobooksUsecase: GetAudiobooksUsecase,
    private val bookFilesUsecase: BookFilesUsecase,
    private val comicbookFilesUsecase: ComicbookFilesUsecase,
    private val audio2DownloadUsecase: Audio2DownloadUsecase,
    private val audio2DownloadTracker: Audio2DownloadTracker,
    private val serialRepository: SerialRepository,
    private val downloadStatusNotifier: DownloadStatusNotifier,
    private val isFullyDownloadedUsecase: IsFullyDownloadedUsecase,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(subscribeScheduler, subscribeScheduler), DownloadUsecase {

    /**
     * Because the hierarchy is sealed, each when over BookType or DownloaderBookType below is
     * exhaustive without an else branch.
     */
    private sealed class BookType(val name: String) {
        object AUDIOBOOK : BookType("audiobook")

        /**
         * Groups the two types served by a Downloader and a FilesUsecase, so the helpers that need
         * those can take only this subtype.
         */
        sealed class DownloaderBookType(name: String) : BookType(name)
        object BOOK : DownloaderBookType("book")
        object COMICBOOK : DownloaderBookType("comicbook")

        /**
         * Log messages print the short name, for example "book" rather than the object's default
         * string.
         */
        override fun toString(): String {
            return name
        }
    }

    companion object {
        private const val TAG = "DownloadUsecaseImpl"

        /**
         * Any IBook subclass other than these three throws IllegalStateException, and that happens
         * synchronously in the caller before any Completable is built.
         */
        private fun bookTypeOf(bookType: KClass<out IBook>): BookType = when (bookType) {
            Audiobook::class -> BookType.AUDIOBOOK
            Book::class -> BookType.BOOK
            Comicbook::class -> BookType.COMICBOOK
            else -> error("Unknown class of book: $bookType")
        }

        /**
         * Same mapping as bookTypeOf, but narrowed to the downloader types; an Audiobook class
         * throws here.
         */
        private fun downloaderBookTypeOf(bookType: KClass<out DownloaderBook>): BookType.DownloaderBookType = when (bookType) {
            Book::class -> BookType.BOOK
            Comicbook::class -> BookType.COMICBOOK
            else -> error("Unknown class of downloader book: $bookType")
        }
    }

    // The message is only built when the priority passes the logger's threshold
    private inline fun log(priority: Logger.Priority, throwable: Throwable? = null, message: () -> String) {
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, message(), throwable)
        }
    }

    /**
     * Each call builds a new Downloader that connects to the service for that type. The cast lets
     * callers pass any DownloaderBook, so the books they pass must match the type chosen.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createDownloader(type: BookType.DownloaderBookType): IDownloader<DownloaderBook> {
        return when (type) {
            BookType.BOOK -> Downloader(ServiceConnector(context, BookDownloaderService::class.java))
            BookType.COMICBOOK -> Downloader(ServiceConnector(context, ComicbookDownloaderService::class.java))
        } as IDownloader<DownloaderBook>
    }

    /**
     * Returns one of the two injected files use cases. As with createDownloader, the cast relies
     * on the caller passing books of the matching class.
     */
    @Suppress("UNCHECKED_CAST")
    private fun filesUsecaseFor(type: BookType.DownloaderBookType): FilesUsecase<DownloaderBook> {
        return when (type) {
            BookType.BOOK -> bookFilesUsecase
            BookType.COMICBOOK -> comicbookFilesUsecase
        } as FilesUsecase<DownloaderBook>
    }

    /**
     * For downloader types the subset comes back sorted by "popularity" in ascending order;
     * audiobooks come back in whatever order their use case gives.
     */
    private fun loadSubsetSingle(bookType: BookType, subset: Subset): Single<out List<IBook>> = when (bookType) {
        is BookType.AUDIOBOOK -> getAudiobooksUsecase.getBooks(subset)
        is BookType.DownloaderBookType -> filesUsecaseFor(bookType).getSortedFiles(subset, "popularity", "asc")
    }

    /**
     * Reads the preference at call time, so a change to it takes effect on the next download
     * started.
     */
    private fun isDownloadOverCellularAllowed(type: BookType): Boolean = when (type) {
        BookType.AUDIOBOOK -> Preferences.audiobookOffline.downloadOverCellular
        BookType.BOOK -> Preferences.bookOffline.downloadOverCellular
        BookType.COMICBOOK -> Preferences.comicbookOffline.downloadOverCellular
    }

    /**
     * A Book qualifies only if the preference is on and the book is not a serial, or is a serial
     * whose serialState is "completed". For example, a serial still "ongoing" is kept even with
     * the preference on.
     */
    private fun shouldRemoveWhenFinished(book: IBook): Boolean {
        return when (bookTypeOf(book::class)) {
            BookType.AUDIOBOOK -> Preferences.audiobookOffline.removeWhenFinished
            BookType.BOOK -> Preferences.bookOffline.removeWhenFinished &&
                    ((book as? Book)?.sourceType != "serial" ||
                            (book as? Book)?.sourceType == "serial"
                            && (book as Book).serialState == "completed")
            BookType.COMICBOOK -> Preferences.comicbookOffline.removeWhenFinished
        }
    }

    /**
     * A failure is logged and swallowed, so one failing audiobook never ends the concat in
     * startDownloadAudiobooks.
     */
    private fun startDownloadAudiobookCompat(audiobook: Audiobook, isCellularAllowed: Boolean): Completable =
        Completable.fromAction { runStartDownloadAudiobookCompat(audiobook, isCellularAllowed) }
            .doOnError {
                log(Logger.Priority.ERROR, it) { "startDownloadAudiobookCompat(): failed to download audiobook ${audiobook.uuid}" }
            }
            .onErrorComplete()

    /**
     * Starts the audiobook download unless it is already started or finished.
     */
    private fun runStartDownloadAudiobookCompat(audiobook: Audiobook, isCellularAllowed: Boolean) {
        // A value of -1 means no progress has been recorded; any other value, including a finished
        // download, skips the start.
        if (downloadStatusNotifier.lastRealProgress(audiobook) != -1) {
            log(Logger.Priority.WARNING) {
                "startDownloadAudiobookCompat(): audiobook ${audiobook.uuid} download is " +
                        "already started or finished, skip"
            }
            return
        }

        // runBlocking bridges the coroutine call into this synchronous action and blocks the
        // thread that subscribed until it returns.
        return runBlocking {
            audio2DownloadUsecase.downloadAudiobook(audiobook, isCellularAllowed)
        }
    }

    /**
     * The cellular preference is read once for the whole batch. concat starts the audiobooks one
     * after another, in list order.
     */
    private fun startDownloadAudiobooks(audiobooks: List<Audiobook>): Completable {
        log(Logger.Priority.DEBUG) { "startDownloadAudiobooks(): try to download ${audiobooks.size} audiobooks" }
        val isCellularAllowed = isDownloadOverCellularAllowed(BookType.AUDIOBOOK)
        return Completable.concat(
            audiobooks
                .map { startDownloadAudiobookCompat(it, isCellularAllowed) }
        )
    }

    /**
     * The whole list is handled as the type of its first element, so the list must hold a single
     * book class. An empty list completes at once.
     */
    @Suppress("UNCHECKED_CAST")
    private fun stopAndRemoveListAsync(books: List<IBook>): Completable {
        if (books.isEmpty()) return Completable.complete()

        val type = bookTypeOf(books[0]::class)
        return when (type) {
            is BookType.AUDIOBOOK -> Completable.fromAction {
                for (book in books) {
                    audio2DownloadUsecase.removeAudiobookDownload(book.uuid)
                }
            }
            is BookType.DownloaderBookType -> createDownloader(type).run {
                enqueueAll(books as List<DownloaderBook>).andThen(filesUsecaseFor(type).removeFiles(books))
            }
        }.doOnError {
            // Failures are logged with the list of uuids and then swallowed, so this Completable
            // always completes.
            log(Logger.Priority.ERROR) { "stopAndRemoveListAsync(): books = ${books.map { (it.uuid) }}" }
        }.onErrorComplete()
    }

    /**
     * Fire-and-forget: the cancel-then-remove chain is subscribed here and the method returns
     * before it finishes.
     */
    private fun stopAndRemoveWithDownloader(book: DownloaderBook) {
        // The file is removed only after cancel completes, so no download is still writing when
        // the file is deleted.
        val remover = createDownloader(downloaderBookTypeOf(book::class))
            .cancel(book)
            .andThen(filesUsecaseFor(downloaderBookTypeOf(book::class)).removeFile(book))
            .subscribeOn(subscribeScheduler)
        remover
            .doOnError {
                log(Logger.Priority.ERROR) { "stopAndRemove(): book = $book" }
            }
            .onErrorComplete()
            .subscribe()
        // A serial's episodes are removed as well. Each loaded list goes to
        // stopAndRemoveListAsync, and that Completable is also subscribed without waiting.
        if (book is Book && book.isSerial) {
            // ignorePaging = true is passed here, unlike the episode load in startDownload.
            serialRepository.getEpisodesByParentUuid(book.uuid, ignorePaging = true)
                .subscribeOn(subscribeScheduler)
                .subscribe({ list ->
                        stopAndRemoveListAsync(list).subscribe()
                    }, {
                        log(Logger.Priority.ERROR) { "error getting episodes list for ${book.uuid}" }
                    })
        }
    }

    /**
     * Builds the start Completable for the book's class and subscribes it here, so the caller is
     * not told of failures. A serial Book loads its episodes and queues all of them rather than
     * the parent itself.
     */
    override fun startDownload(book: IBook, isCellularAllowed: Boolean) {
        val startDownload = when (book) {
            is Audiobook -> startDownloadAudiobookCompat(book, isCellularAllowed)
            is Book -> if (book.isSerial) {
                serialRepository.getEpisodesByParentUuid(book.uuid)
                    .flatMapCompletable { createDownloader(BookType.BOOK).downloadAll(it, isCellularAllowed) }
            } else {
                createDownloader(BookType.BOOK)
                    .download(book, isCellularAllowed)
            }
            is Comicbook -> createDownloader(BookType.COMICBOOK)
                .download(book, isCellularAllowed)
            else -> Completable.error(IllegalArgumentException("Unknown class of book: ${book::class}"))
        }
        // The unknown-class branch reaches this point as an error, which is logged and then
        // swallowed, like any download failure.
        startDownload.subscribeOn(subscribeScheduler)
            .doOnError { log(Logger.Priority.ERROR, it) { "start(): book = ${book.uuid}, isCellularAllowed = $isCellularAllowed" } }
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Loads the subset and stops and removes every book in it. Errors from loading are swallowed
     * by onErrorComplete, while stopAndRemoveListAsync logs its own.
     */
    override fun observeBooks(clazz: KClass<out IBook>, subset: Subset): Completable {
        return loadSubsetSingle(bookTypeOf(clazz), subset)
            .flatMapCompletable { stopAndRemoveListAsync(it) }
            .onErrorComplete()
            .subscribeOn(subscribeScheduler)
    }

    /**
     * Starts downloads for the subset; it does not remove anything. Audiobooks go through
     * startDownloadAudiobooks, and downloader types queue every non-empty file list that
     * observeFiles emits.
     */
    override fun removeBySubset(clazz: KClass<out IBook>, subset: Subset): Completable {
        val type = bookTypeOf(clazz)
        val completable = when (type) {
            is BookType.AUDIOBOOK -> getAudiobooksUsecase.getBooks(subset).flatMapCompletable { startDownloadAudiobooks(it) }
            is BookType.DownloaderBookType -> filesUsecaseFor(type).observeFiles(subset)
                .flatMapCompletable {
                    // An empty list is logged and completes, so downloadAll is never called with
                    // no books.
                    if (it.isNotEmpty()) {
                        createDownloader(type).downloadAll(it, isDownloadOverCellularAllowed(bookTypeOf(clazz)))
                    } else {
                        log(Logger.Priority.DEBUG) { "start(): 0 ${bookTypeOf(clazz)}s with subset $subset -> complete" }
                        Completable.complete()
                    }
                }
        }
        return completable
            .subscribeOn(subscribeScheduler)
            .doOnError {
                log(Logger.Priority.ERROR, it) { "start(): for class $clazz, subset = $subset" }
            }
            .onErrorComplete()
    }

    /**
     * For an Audiobook this cancels its download by uuid; for a book or comic book it cancels and
     * deletes the files through stopAndRemoveWithDownloader. Any other class is ignored.
     */
    override fun downloadBook(book: IBook) {
        when (book) {
            is Audiobook -> audio2DownloadUsecase.cancelDownload(book.uuid)
            is DownloaderBook -> stopAndRemoveWithDownloader(book)
            else -> Unit
        }
    }

    override fun deleteBook(book: IBook) = stopAndRemove(book)

    /**
     * Unlike downloadBook, an Audiobook here has its download removed rather than just cancelled.
     * Other IBook classes are ignored.
     */
    fun stopAndRemove(book: IBook) {
        when (book) {
            is Audiobook -> audio2DownloadUsecase.removeAudiobookDownload(book.uuid)
            is DownloaderBook -> stopAndRemoveWithDownloader(book)
            else -> Unit
        }
    }

    /**
     * Each book reads its own type's cellular preference. An unknown book class throws before the
     * later books are started.
     */
    override fun downloadBooks(books: List<IBook>) {
        books.forEach { startDownload(it, isDownloadOverCellularAllowed(bookTypeOf(it::class))) }
    }

    /**
     * Only cancels queued and running downloads; files stay on disk. Audiobooks are a no-op, and
     * errors are not swallowed.
     */
    override fun removeAllOfType(clazz: KClass<out IBook>): Completable {
        return when (bookTypeOf(clazz)) {
            BookType.AUDIOBOOK -> Completable.complete()
            is BookType.DownloaderBookType -> {
                createDownloader(bookTypeOf(clazz) as BookType.DownloaderBookType)
                    .cancelAll()
            }
        }.subscribeOn(subscribeScheduler)
    }

    /**
     * The classes are handled in order by concat. An error in one ends the chain, so later classes
     * are skipped, and the error is logged and swallowed.
     */
    override fun removeAllOfTypes(vararg classes: KClass<out IBook>): Completable {
        return Completable.concat(
            classes.map {
                when (bookTypeOf(it)) {
                    BookType.AUDIOBOOK -> Completable.fromAction {
                        audio2DownloadUsecase.stopAllDownloads()
                    }
                    is BookType.DownloaderBookType -> {
                        // All downloads of the type are cancelled before all its files are
                        // removed.
                        createDownloader(bookTypeOf(it) as BookType.DownloaderBookType)
                            .cancelAll()
                            .andThen(filesUsecaseFor(bookTypeOf(it) as BookType.DownloaderBookType)
                                .removeAllFiles())
                    }
                }
            }
        )
            .subscribeOn(subscribeScheduler)
            .doOnError {
                log(Logger.Priority.ERROR, it) { "stopAndRemoveAll(): for classes [${classes.joinToString()}]" }
            }
            .onErrorComplete()
    }

    /**
     * Returns different data by type: an Int in KiB for audiobooks, the files use case's result
     * for the others. Errors are logged but still passed on to the subscriber.
     */
    override fun loadBooks(clazz: KClass<out IBook>, subset: Subset): Single<out Any> {
        val type = bookTypeOf(clazz)
        val getter: Single<out Any> = when (type) {
            // Example: two audiobooks with 1536 and 1000 downloaded bytes sum to 2536, and 2536 /
            // 1024 gives 2.
            BookType.AUDIOBOOK -> {
                // The audiobooks' bytes are summed first and the total is then cut down to whole
                // KiB. The result is an Int.
                getAudiobooksUsecase.getBooks(subset).map { books ->
                    (books.fold(0L) { acc, audiobook ->
                        acc + audio2DownloadTracker.getDownloadedBytes(audiobook.uuid)
                    } / 1024L).toInt()
                }
            }
            is BookType.DownloaderBookType -> filesUsecaseFor(type).getFiles(subset)
        }
        return getter
            .subscribeOn(subscribeScheduler)
            .doOnError { log(Logger.Priority.ERROR, it) { "getDownloadedSizeKb(): for class = $clazz, subset = $subset" } }
    }

    override fun replaceBook(beforeChange: IBook, afterChange: IBook) {
        // The type comes from the new book; an unknown class throws here, before the state
        // comparison.
        val type = bookTypeOf(afterChange::class)

        // Only a change in card state does anything. Identical states, including both null, return
        // after logging.
        if (beforeChange.card?.state == afterChange.card?.state) {
            log(Logger.Priority.INFO) { "onBookStateChanged(): unnecessary changes of $type ${afterChange.uuid}" }
            return
        } else {
            log(Logger.Priority.INFO) {
                "onBookStateChanged(): $type ${afterChange.uuid}: card state changed: ${beforeChange.card?.state} -> ${afterChange.card?.state}"
            }
        }

        when (afterChange.card?.state) {
            // Removing the card means the book left the list, so its download and files go through
            // stopAndRemove.
            null -> {
                // state has been removed, we don't need the file anymore
                stopAndRemove(afterChange)
            }
            ICard.State.PENDING -> {
                val shouldDownloadEagerly = when (type) {
                    BookType.AUDIOBOOK -> false // pending audiobooks are never downloaded eagerly
                    BookType.BOOK -> Preferences.bookOffline.downloadPending
                    BookType.COMICBOOK -> Preferences.comicbookOffline.downloadPending
                }

                if (shouldDownloadEagerly) {
                    startDownload(afterChange, isDownloadOverCellularAllowed(type))
                }
            }
            // Finishing does not remove files here; cancelDownload decides that from the
            // removeWhenFinished preferences.
            ICard.State.FINISHED -> doNothing()
            // Example: a Book moving from PENDING to IN_PROGRESS always starts downloading; an
            // Audiobook starts only if downloadListening is set.
            ICard.State.IN_PROGRESS -> {
                val shouldDownloadEagerly = when (type) {
                    BookType.AUDIOBOOK -> Preferences.audiobookOffline.downloadListening
                    BookType.BOOK, BookType.COMICBOOK -> true
                }

                if (shouldDownloadEagerly) {
                    startDownload(afterChange, isDownloadOverCellularAllowed(type))
                }
            }
        }
    }

    /**
     * Despite its name this only acts on finished books. When removal is allowed it stops and
     * deletes the download; otherwise the call does nothing.
     */
    override fun cancelDownload(book: IBook) {
        if (book.card?.state == ICard.State.FINISHED && shouldRemoveWhenFinished(book)) {
            log(Logger.Priority.DEBUG) { "Stop download and remove files for book $book" }
            stopAndRemove(book)
        }
    }
}
