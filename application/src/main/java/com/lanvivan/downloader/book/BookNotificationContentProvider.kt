/*
 * Builds the notification contents shown while books download and after they finish. The progress
 * notification carries a stop action aimed at the download service. The completion notification
 * opens either one book or the list of downloaded books. Both counts treat each distinct html book
 * as one item and all episodes of one serial, grouped by parent uuid, as one item.
 * getCompletedContent chooses single-book content, list content or none from that count.
 */
package com.lanvivan.downloader.book

import android.content.Context
import android.content.Intent
import com.lanvivan.app.MyMixedBooksListActivity
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.downloader.base.notification.NotificationContent
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.getActivityIntent
import com.lanvivan.downloader.base.utils.getServiceIntent
import com.lanvivan.downloader.common.NotificationContentProvider

class BookNotificationContentProvider(
    private val context: Context,
    private val getBooksUsecase: GetBooksUsecase,
    private val isFullyDownloadedUsecase: IsFullyDownloadedUsecase
) : NotificationContentProvider<Book>(context) {

    /**
     * Returns null unless the use case reports the whole book downloaded, so no completion
     * notification appears for a partial download; otherwise content id 3001 opens BookActivity
     * for this book.
     */
    private fun createBookContent(data: Book): NotificationContent? {
        if (!isFullyDownloadedUsecase.isFullyDownloaded(data)) {
            return null
        }
        val contentIntent = BookActivity.IntentBuilder(context)
            .setBook(data)
            .build()
            .getActivityIntent(context)
        return NotificationContent(
            3001,
            context.getString(R.string.lanvivan_book_download_notification_completed_title),
            context.getString(R.string.lanvivan_book_download_notification_completed_body, data.title),
            contentIntent
        )
    }

    /**
     * Content id 3002 opens the books list filtered to every subset, book type and downloaded
     * status; the number in the body comes from countCompleted over the same tasks.
     */
    private fun createMixedBooksContent(completedTasks: Set<Task<Book>>): NotificationContent {
        val completedCount = countCompleted(completedTasks)
        val contentIntent = MyMixedBooksListActivity.IntentBuilder(context)
            .setSubset(MixedBooksRepository.Subset.ALL)
            .setBooksType(MixedBooksRepository.BooksType.BOOKS)
            .setDownloadStatus(MixedBooksRepository.DownloadStatus.DOWNLOADED)
            .build()
            .getActivityIntent(context)
        return NotificationContent(
            3002,
            context.getString(R.string.lanvivan_book_download_notification_multiple_completed_title),
            context.getString(R.string.lanvivan_book_download_notification_multiple_completed_body, completedCount),
            contentIntent
        )
    }

    // Completed html books plus serials that have no episodes left outside the completed tasks
    private fun countNewlyCompleted(completedTasks: Set<Task<Book>>, allTasks: Set<Task<Book>>): Int {
        // Mapping to Book before toSet merges equal books that appear in more than one task, so
        // each html book counts once.
        val singles = completedTasks
            .map { it.data.value!! }
            .filter { it.sourceType == "html" }
            .toSet()
            .size

        val completedSerialTasks = completedTasks
            .filter { it.data.value!!.episodeInfo?.parentUuid != null }
        val completedParentUuids = completedSerialTasks
            .map { it.data.value!!.episodeInfo?.parentUuid }
            .toSet()
        // Serial episodes in allTasks that are not in the completed set; their parents still have
        // downloads pending.
        val inProgressParentUuids = allTasks
            .filter { it.data.value!!.episodeInfo?.parentUuid != null }
            .filter { it !in completedSerialTasks }
            .map { it.data.value!!.episodeInfo?.parentUuid }
            .toSet()
        // A serial counts only when none of its episodes are pending. For example, with episodes
        // a, b and c of serial S where a and b are done, S is pending and adds 0; once c completes
        // it adds 1.
        val newlyCompletedSerialsCount = completedParentUuids
            .filter { it !in inProgressParentUuids }
            .size

        return singles + newlyCompletedSerialsCount
    }

    override fun getProgressContent(
        completedTasks: Set<Task<Book>>,
        allTasks: Set<Task<Book>>
    ): NotificationContent {
        val completedCount = countNewlyCompleted(completedTasks, allTasks)
        val allCount = countCompleted(allTasks)
        // The numbered title is used only after at least one item is newly complete; it shows that
        // count and the total from countCompleted over allTasks.
        val title = if (completedCount <= 0)
            context.getString(R.string.lanvivan_book_download_notification_progress_title)
        else
            context.getString(R.string.lanvivan_book_download_notification_progress_title_with_numbers, completedCount, allCount)
        val content = context.getString(R.string.lanvivan_book_download_notification_progress_body)
        // The stop action reaches BookDownloaderService as an intent carrying the boolean extra
        // "stop_all_action", wrapped by getServiceIntent.
        val stopIntent = Intent(context, BookDownloaderService::class.java)
            .putExtra("stop_all_action", true)
        return NotificationContent(
            3000,
            title,
            content,
            stopIntent.getServiceIntent(context)
        )
    }

    /**
     * Books that are neither html nor episodes are not counted. For example, two html books plus
     * three episodes of one serial give 2 + 1 = 3.
     */
    private fun countCompleted(tasks: Set<Task<Book>>): Int {
        val singles = tasks
            .map { it.data.value!! }
            .filter { it.sourceType == "html" }
            .toSet()
            .size

        val serialParentUuids = tasks
            .mapNotNull { it.data.value!!.episodeInfo?.parentUuid }
            .toSet()
            .size

        return singles + serialParentUuids
    }

    override fun getCompletedContent(completedTasks: Set<Task<Book>>): NotificationContent? {
        // Swaps an episode for its parent serial, loaded with a blocking call, so the notification
        // opens the serial rather than one episode.
        fun getBook(task: Task<Book>): Book {
            val book = task.data.value!!
            val parentUuid = book.episodeInfo?.parentUuid
            if (parentUuid != null) {
                return getBooksUsecase.getBook(parentUuid, true, false, false).toBlocking().first()!!
            }
            return book
        }

        val completedCount = countCompleted(completedTasks)

        // A count of 1 can span several tasks, such as episodes of one serial. Any task then
        // resolves to the same book, so the first counted task is used.
        if (completedCount == 1) {
            val task = synchronized(this) {
                // A count of 1 guarantees that at least one task matches this predicate, so first
                // does not throw here.
                completedTasks.first {
                    it.data.value!!.sourceType == "html" || it.data.value!!.episodeInfo?.parentUuid != null
                }
            }
            return createBookContent(getBook(task))
        }
        if (completedCount > 1) {
            return createMixedBooksContent(completedTasks)
        }
        // Zero counted items means no completion notification.
        return null
    }

}
