/*
 * Exposes comic-book storage operations to callers of the shared FilesUsecase contract by
 * delegating to ComicbookRepository. The plain getters return repository values directly. The Rx
 * methods move repository work onto the subscription scheduler and log errors at ERROR priority
 * before passing them on unchanged, and none of them adds an observeOn step. The removal methods
 * update DownloadStatusNotifier only after the repository completes, so a failed removal leaves
 * statuses untouched.
 */
package com.lanvivan.domain.usecase.comicbook

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.OrderDirection
import com.lanvivan.domain.model.SortType
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.usecase.mixedbooks.FilesUsecase
import com.lanvivan.domain.utils.FilenameGenerator
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler
import rx.Single

/**
 * Passes null to the base class for the observe scheduler, because none of the streams below call
 * observeOn.
 */
class ComicbookFilesUsecase @Inject constructor(
    private val repository: ComicbookRepository,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(null, subscribeScheduler), FilesUsecase<Comicbook> {

    fun getCacheDirectory(comicbook: Comicbook): File = repository.getComicbookCacheDirectory(comicbook)

    fun getFilenameGenerator(): FilenameGenerator = repository.getFilenameGenerator()

    fun getDirectory(book: Comicbook): File = repository.getComicbookDirectory(book)

    fun getIncompleteFiles(): List<File> = repository.getIncompleteComicbookDirectoryFiles()

    override fun isFullyDownloaded(book: Comicbook): Boolean = repository.isComicbookFullyDownloaded(book.uuid)

    fun removeAllCachedFiles() = repository.removeAllCachedFiles()

    /**
     * Lists the comic books of the MY list kind for the given subset, ordered by the caller's
     * orderBy and orderDirection strings. The map step casts the repository result to
     * List<Comicbook> so the Single matches the FilesUsecase signature.
     */
    override fun getSortedFiles(
        subset: MixedBooksRepository.Subset,
        orderBy: String,
        orderDirection: String
    ): Single<List<Comicbook>> = repository
        .getComicbooks(
            ComicbookRepository.Params(ComicbookRepository.ListKind.MY, subset = subset.forComicbooks),
            0, 0, orderBy, orderDirection)
        .map { it as List<Comicbook> }
        .subscribeOn(subscribeScheduler)
        .doOnError { e ->
            val priority = Logger.Priority.ERROR
            // The error is logged only when ERROR is at least Logger.minPriority. doOnError never
            // consumes the error, so subscribers still receive the failure, and the same pattern
            // holds in every method below.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "getBooks(): $subset", e)
            }
        }

    // Removes incomplete downloads older than two days
    override fun clearDownloads(): Completable = repository.removeIncompleteComicbookFiles(2, TimeUnit.DAYS)
        .subscribeOn(subscribeScheduler)
        .doOnError { e ->
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "cleanupOutdated()", e)
            }
        }

    /**
     * Deletes the files by book uuid. The notifier runs only after successful completion, so on
     * error no book is reported.
     */
    override fun removeFiles(books: List<Comicbook>): Completable = repository.removeFiles(books.map { it.uuid })
        .subscribeOn(subscribeScheduler)
        .doOnCompleted { notifyFilesRemoved(books) }
        .doOnError { e ->
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "removeFilesOf(): ${books.map { it.uuid }}", e)
            }
        }

    /**
     * Emits the total size in kilobytes of the downloaded comic books in the subset, not a list of
     * files.
     */
    override fun getFiles(subset: MixedBooksRepository.Subset): Single<Int> = repository
        .getTotalKbOfDownloadedComicbooks(subset.forComicbooks)
        .subscribeOn(subscribeScheduler)
        .doOnError { e ->
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "getDownloadedSizeKb(): $subset", e)
            }
        }

    /**
     * Keeps the books whose uuid is absent from the downloaded uuid list, then re-sorts them by
     * card.updatedAt, newest first. A book with no card counts as 0 and goes last. For example,
     * updatedAt values 5, none and 9 come out as 9, 5, none. Because the sort is stable, books
     * with equal timestamps keep the popularity order from getSortedFiles.
     */
    override fun observeFiles(subset: MixedBooksRepository.Subset): Single<List<Comicbook>> = getSortedFiles(
        subset = subset,
        orderBy = SortType.POPULAR.type,
        orderDirection = OrderDirection.DESC.type)
        .zipWith(repository.getDownloadedComicbooksUuids()) { books, uuids ->
            books.asSequence()
                .filterNot { it.uuid in uuids }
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

    /**
     * After the repository finishes, resets every Comicbook status in the notifier in one call
     * rather than per book.
     */
    override fun removeAllFiles(): Completable = repository.removeAllFiles()
        .subscribeOn(subscribeScheduler)
        .doOnCompleted(::notifyAllFilesRemoved)
        .doOnError { e ->
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "removeAllFiles()", e)
            }
        }

    /**
     * Called from removeFiles only after the removal completes. Reports each removed book to the
     * notifier through onStarted, in list order.
     */
    private fun notifyFilesRemoved(books: List<Comicbook>) {
        for (book in books) {
            DownloadStatusNotifier.onStarted(book)
        }
    }

    private fun notifyAllFilesRemoved() {
        DownloadStatusNotifier.resetStatusesForClass(Comicbook::class)
    }

    companion object {
        private const val TAG = "ComicbookFilesUsecase"
    }
}
