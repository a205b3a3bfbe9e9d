/*
 * Decides whether a book of any supported kind is fully downloaded on the device.
 * isFullyDownloaded dispatches on the runtime type: serials are checked episode by episode, other
 * books go to BookFilesUsecase, audiobooks go to the download tracker and comicbooks go to
 * ComicbookFilesUsecase. Several of these paths block the calling thread, so checkFullyDownloaded
 * wraps the same check in a Single subscribed on the named scheduler.
 */
package com.lanvivan.downloader

import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.repository.SerialRepository
import com.lanvivan.domain.usecase.book.BookFilesUsecase
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.runBlocking

class IsFullyDownloadedUsecaseImpl @Inject constructor(
    private val serialRepository: SerialRepository,
    private val subscriptionManager: SubscriptionManager,
    private val bookFilesUsecase: BookFilesUsecase,
    private val comicbookFilesUsecase: ComicbookFilesUsecase,
    private val audio2DownloadTracker: Audio2DownloadTracker,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler
) : IsFullyDownloadedUsecase {

    /**
     * The check runs lazily at subscription time on subscribeScheduler, which keeps the blocking
     * calls inside off the subscriber's thread.
     */
    override fun checkFullyDownloaded(book: IBook): Single<Boolean> {
        return Single.fromCallable {
            isFullyDownloaded(book)
        }.subscribeOn(subscribeScheduler)
    }

    // A serial counts as downloaded when at least one episode is available
    // and every available published episode is downloaded.
    private fun isSerialFullyDownloaded(book: Book): Boolean {
        // Blocks until the repository's Single emits the episode list.
        val pagedList: List<Book> =
            serialRepository.getEpisodesByParentUuid(book.uuid).toBlocking().value()

        // The full check over all episodes runs only once some episode is accessible, and it skips
        // unpublished or inaccessible episodes. For example, an accessible, published, downloaded
        // episode plus an unpublished one gives true, while an empty list, or one where no episode
        // is accessible, gives false.
        for (episode in pagedList) {
            if (subscriptionManager.hasAccessTo(episode)) {
                return pagedList.all { !it.isPublished || !subscriptionManager.hasAccessTo(it) || bookFilesUsecase.isFullyDownloaded(it) }
            }
        }
        return false
    }

    private fun isAudiobookFullyDownloaded(audiobook: Audiobook): Boolean {
        // runBlocking bridges the suspend tracker call and holds the current thread until it
        // returns.
        return runBlocking {
            audio2DownloadTracker.isAudiobookDownloaded(audiobook.uuid)
        }
    }

    private fun checkBookFullyDownloaded(book: Book): Boolean {
        // Only a sourceType of exactly "serial" takes the episode path.
        return when (book.sourceType) {
            "serial" -> isSerialFullyDownloaded(book)
            else -> bookFilesUsecase.isFullyDownloaded(book)
        }
    }

    override fun isFullyDownloaded(book: IBook): Boolean {
        // Any IBook implementation other than these three kinds throws IllegalStateException.
        val result = when (book) {
            is Book -> checkBookFullyDownloaded(book)
            is Audiobook -> isAudiobookFullyDownloaded(book)
            is Comicbook -> comicbookFilesUsecase.isFullyDownloaded(book)
            else -> throw IllegalStateException("Unknown book type: ${book::class.simpleName}")
        }
        val logger = Logger.instance
        val priority = Logger.Priority.DEBUG
        // The message is built and logged only when DEBUG meets the logger's minimum priority.
        if (priority >= logger.minPriority) {
            logger.log(
                priority,
                "IsFullyDownloadedUsecaseImpl",
                "isFullyDownloaded: ${book::class.simpleName} ${book.uuid} = $result",
                null
            )
        }
        return result
    }

    companion object
}
