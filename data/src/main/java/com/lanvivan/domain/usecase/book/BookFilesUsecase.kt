/*
 * Exposes book file operations from BookRepository, always keyed by the book's uuid. The plain
 * getters call the repository synchronously on the caller's thread. The Rx methods subscribe on
 * the injected "subscription" scheduler and log failures at ERROR priority before passing the
 * error on unchanged. observeFiles builds on getSortedFiles, and both remove methods update
 * DownloadStatusNotifier only after the repository's Completable finishes.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.DetailedBookMetadata
import com.lanvivan.domain.model.OrderDirection
import com.lanvivan.domain.model.SortType
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.mixedbooks.FilesUsecase
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler
import rx.Single

/**
 * The base receives a null observe scheduler, so no method here adds observeOn, and results arrive
 * on whichever thread emits them.
 */
class BookFilesUsecase @Inject constructor(
    private val repository: BookRepository,
    @Named("subscription")
    subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler = null, subscribeScheduler = subscribeScheduler), FilesUsecase<Book> {
    fun localMetadata(book: Book): DetailedBookMetadata {
        return repository.getLocalBookMetadata(book.uuid)
    }

    fun bookFile(book: Book): File {
        return repository.getBookFile(book.uuid)
    }

    fun fileInBook(book: Book, fileName: String?): ByteArray {
        return repository.getFileInBook(book.uuid, fileName)
    }

    fun filesInBook(book: Book, fileNames: Set<String>): Observable<*> {
        return repository.getFilesInBook(book.uuid, fileNames)
    }

    override fun isFullyDownloaded(book: Book): Boolean {
        return repository.isBookFullyDownloaded(book.uuid)
    }

    /**
     * Lists the MY books of the given subset in the requested order.
     */
    override fun getSortedFiles(subset: MixedBooksRepository.Subset, orderBy: String,
                                orderDirection: String): Single<List<Book>> {
        return repository
            .getBooks(BookRepository.Params(
                kind = BookRepository.ListKind.MY,
                subset = subset.forBooks
            ), 0, 0, orderBy, orderDirection)
            .map { it as List<Book> }
            .subscribeOn(subscribeScheduler)
            .doOnError { e ->
                val priority = Logger.Priority.ERROR
                // The minPriority check skips building the message string when ERROR logging is
                // filtered out; the error reaches the subscriber either way.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "getBooks(): $subset", e)
                }
            }
    }

    /**
     * Removes the files of all given books in one repository call, with ids in the same order as
     * books. Each book goes to DownloadStatusNotifier.onStarted only on completion, so a failed
     * removal leaves every status untouched.
     */
    override fun removeFiles(books: List<Book>): Completable {
        val ids = books.map { it.uuid }
        return repository.removeFiles(ids)
            .subscribeOn(subscribeScheduler)
            .doOnCompleted {
                books.forEach { DownloadStatusNotifier.onStarted(it) }
            }
            .doOnError { e ->
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "removeFilesOf(): ${books.map { it.uuid }}", e)
                }
            }
    }

    /**
     * Emits the Int produced by getTotalKbOfDownloadedBooks for the book part of the subset,
     * logging and rethrowing any failure.
     */
    override fun getFiles(subset: MixedBooksRepository.Subset): Single<Int> {
        return repository.getTotalKbOfDownloadedBooks(subset.forBooks)
            .subscribeOn(subscribeScheduler)
            .doOnError { e ->
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "getDownloadedSizeKb(): $subset", e)
                }
            }
    }

    /**
     * Combines the POPULAR/DESC list with the set of downloaded uuids; if either source fails, the
     * zip fails. sortedByDescending is stable, so books with equal updatedAt keep their popularity
     * order, and a book with no card counts as 0. Example: A (downloaded), B (no card), C
     * (updatedAt 9) gives [C, B].
     */
    override fun observeFiles(subset: MixedBooksRepository.Subset): Single<List<Book>> {
        return getSortedFiles(subset, SortType.POPULAR.type, OrderDirection.DESC.type)
            .zipWith(repository.getDownloadedBooksUuids()) { books, downloadedUuids ->
                // Books without local files, newest library card first
                books
                    .asSequence()
                    .filterNot { downloadedUuids.contains(it.uuid) }
                    .sortedByDescending { it.card?.updatedAt ?: 0L }
                    .toList()
            }
            .subscribeOn(subscribeScheduler)
            .doOnError { e ->
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "getNotDownloaded(): $subset", e)
                }
            }
    }

    /**
     * Clears all files in one call, then resets the download status of every Book in
     * DownloadStatusNotifier; an error skips the reset.
     */
    override fun removeAllFiles(): Completable {
        return repository.removeAllFiles()
            .subscribeOn(subscribeScheduler)
            .doOnCompleted {
                DownloadStatusNotifier.resetStatusesForClass(Book::class)
            }
            .doOnError { e ->
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "removeAllFiles()", e)
                }
            }
    }

    companion object {
        private const val TAG = "BookFilesUsecase"
    }
}
